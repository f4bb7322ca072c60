/*
 * Pairs an int position with a String label, both public and writable.
 */
package app.model;

public class PositionLabel {
    public int position;
    public String label;

    public PositionLabel(int position, String label) {
        this.position = position;
        this.label = label;
    }
}
