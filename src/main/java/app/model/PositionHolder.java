/*
 * Wraps one publicly writable int position given at construction.
 */
package app.model;

public class PositionHolder {
    public int position;

    public PositionHolder(int position) {
        this.position = position;
    }
}
