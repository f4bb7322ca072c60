/*
 * Wraps one int index, set at construction and publicly writable.
 */
package app.model;

public class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
