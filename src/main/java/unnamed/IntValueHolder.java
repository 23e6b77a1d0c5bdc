/*
 * Holds one mutable int in a public field set at construction.
 */
package unnamed;

public class IntValueHolder {
    public int value;

    public IntValueHolder(int value) {
        this.value = value;
    }
}
