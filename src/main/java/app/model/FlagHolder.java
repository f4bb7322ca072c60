/*
 * Wraps one boolean, set at construction and publicly writable afterwards.
 */
package app.model;

public class FlagHolder {
    public boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
