/*
 * Holds a single int value that is set once when the object is constructed.
 */
package unnamed;

public class IntValueBox {
    private int value;
    public IntValueBox(int value) {
        this.value = value;
    }
}
