/*
 * Mutable pair of two public String fields, both null until assigned.
 */
package app.model;

public class NamePair {
    public String first;
    public String second;
}
