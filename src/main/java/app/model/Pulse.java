/*
 * Stateless empty class; only its type can be told apart.
 */
package app.model;

public class Pulse {
}
