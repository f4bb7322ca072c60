/*
 * Holds no state at all; an instance is told apart only by its class.
 */
package app.model;

public class Notice {
}
