/*
 * Holds a single int level that is supplied when the object is constructed.
 */
package unnamed;

public class LevelBox {
    /**
     * The initializer of 1 is always replaced, since the only constructor assigns level.
     */
    private int level = 1;
    public LevelBox(int level) {
        this.level = level;
    }
}
