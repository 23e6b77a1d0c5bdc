/*
 * Holds a single int offset that is set once when the object is constructed.
 */
package unnamed;

public class OffsetBox {
    private int offset;
    public OffsetBox(int offset) {
        this.offset = offset;
    }
}
