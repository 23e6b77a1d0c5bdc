// Stand-in for MPAndroidChart's XAxis, under the name the app imports it by.
package unnamed;

public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private XAxisPosition position = XAxisPosition.TOP;
    /**
     * No setter exists here for either field, so labels stay unrotated and edge clipping is never
     * avoided; MPAndroidChart's XAxis sets them through setLabelRotationAngle and
     * setAvoidFirstLastClipping.
     */
    private float labelRotationAngle;
    private boolean avoidFirstLastClipping;

    /** Height of a label (set when the chart lays out). */
    public int E;
    /** Width of the widest label (set when the chart lays out). */
    public int mLabelWidth;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }
}
