/*
 * Plain mutable holder for three ints in public fields, all starting at 0.
 */
package app.model;

public class CountTriple {
    public int first;
    public int second;
    public int third;
}
