/*
 * Has no fields or behaviour, so an instance means only its type.
 */
package app.model;

public class Signal {
}
