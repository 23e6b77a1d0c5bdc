/*
 * Exposes one static setter that writes the given boolean straight onto the params' flag. The
 * private constructor keeps the class from ever being instantiated.
 */
package androidx.constraintlayout.widget;

/**
 * ConstraintLayout.LayoutParams.isInPlaceholder is package-private; unnamed.ContentPlaceholder
 * (which spells it "ab") sets it through this class, which shares its package.
 */
public final class PlaceholderFlag {
    private PlaceholderFlag() {
    }

    public static void set(ConstraintLayout.LayoutParams params, boolean inPlaceholder) {
        params.isInPlaceholder = inPlaceholder;
    }
}
