/*
 * Holds a single int value that is set once when the object is constructed.
 */
package unnamed;

public class IndexBox {
    private int value;
    public IndexBox(int value) {
        this.value = value;
    }
}
