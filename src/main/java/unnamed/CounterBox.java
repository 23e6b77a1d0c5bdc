/*
 * Holds a single int value that is set once when the object is constructed.
 */
package unnamed;

public class CounterBox {
    private int value;
    public CounterBox(int value) {
        this.value = value;
    }
}
