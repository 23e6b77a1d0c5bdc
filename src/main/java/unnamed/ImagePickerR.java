/*
 * Only constants live here; the private constructor keeps the class from being instantiated.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class ImagePickerR {

    private ImagePickerR() {
    }

    public static final class layout {
        public static final int list_item = R.layout.list_item;
    }
}
