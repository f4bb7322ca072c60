/*
 * Couples an int position with String text; both fields stay publicly mutable.
 */
package app.model;

public class PositionText {
    public int position;
    public String text;

    public PositionText(int position, String text) {
        this.position = position;
        this.text = text;
    }
}
