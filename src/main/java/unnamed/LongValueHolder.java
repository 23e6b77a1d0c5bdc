/*
 * Stores one long privately, set only at construction, with no accessor.
 */
package unnamed;

public class LongValueHolder {
    private long value;

    public LongValueHolder(long value) {
        this.value = value;
    }
}
