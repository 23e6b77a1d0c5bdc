/*
 * A mutable int counter in a public field, starting at zero.
 */
package unnamed;

public class CounterHolder {
    public int count;
}
