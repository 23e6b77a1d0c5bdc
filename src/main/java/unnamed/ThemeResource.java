/*
 * Holds one style id under ThemeResource.Style, copied from R so callers using that name get the
 * app's own style.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class ThemeResource {

    private ThemeResource() {
    }

    public static final class Style {
        public static final int TY_Progress_Dialog = R.style.TY_Progress_Dialog;
    }
}
