/*
 * Holds one private int size, zero by default, exposed read-only.
 */
package unnamed;

public class SizeHolder {
    private int size;

    public int getSize() {
        return size;
    }
}
