/*
 * Holds one mutable boolean in a public field set at construction.
 */
package unnamed;

public class FlagHolder {
    public boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
