/*
 * Empty type with nothing to read; its class is its whole content.
 */
package app.model;

public class Trigger {
}
