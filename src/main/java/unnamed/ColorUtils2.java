/*
 * Converts that string to and from its three numbers.
 */
package unnamed;

/**
 * Colour data as the lighting dps hold it: twelve hex digits, four each for hue (0-360),
 * saturation (0-1000) and value (0-1000), e.g. "000003e803e8" is red at full saturation and value.
 */
public final class ColorUtils2 {
    private ColorUtils2() {
    }

    /**
     * Reads each four-character slice as hex; input that is shorter or not hex throws.
     */
    public static float[] colorDataToHsv(String colorData) {
        float[] hsv = new float[3];
        for (int i = 0; i < 3; i++) {
            hsv[i] = Integer.parseInt(colorData.substring(i * 4, i * 4 + 4), 16);
        }
        return hsv;
    }

    public static String hsvToColorData(int[] hsv) {
        // Pads each part to four lowercase hex digits: {120, 1000, 500} gives "007803e801f4".
        return String.format("%04x%04x%04x", hsv[0], hsv[1], hsv[2]);
    }
}
