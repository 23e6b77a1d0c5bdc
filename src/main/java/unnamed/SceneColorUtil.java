/*
 * No state; one static blend function.
 */
package unnamed;

/** Colour helpers of the scene screens. */
public final class SceneColorUtil {
    private SceneColorUtil() {
    }

    /** The ARGB colour at fraction (0..1) of the way from startColor to endColor, channel by channel. */
    public static int evaluate(int startColor, int endColor, float fraction) {
        int result = 0;
        // Shifts 0, 8, 16 and 24 cover blue, green, red and alpha, and each channel rounds its own
        // blend: red 0x00 to 0xFF at 0.5 gives round(127.5) = 128.
        for (int shift = 0; shift <= 24; shift += 8) {
            int a = (startColor >>> shift) & 0xff;
            int b = (endColor >>> shift) & 0xff;
            result |= (Math.round(a + (b - a) * fraction) & 0xff) << shift;
        }
        return result;
    }
}
