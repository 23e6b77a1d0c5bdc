// Stand-in for androidx.renderscript.Element: the pixel element kind (only RGBA 8888 is used).
package androidx.renderscript;

public class Element {
    final int bytesPerPixel;

    private Element(int bytesPerPixel) {
        this.bytesPerPixel = bytesPerPixel;
    }

    /**
     * The context is ignored here.
     */
    public static Element U8_4(RenderScript rs) {
        return new Element(4);
    }
}
