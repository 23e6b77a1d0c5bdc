// Stand-in for MPAndroidChart's YAxis, under the name the app imports it by.
package unnamed;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisSide { LEFT, RIGHT }

    public enum LabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    /** The label position under the other name the callers use. */
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private final YAxisSide side;
    private LabelPosition labelPosition = LabelPosition.OUTSIDE_CHART;
    private float labelXOffset;
    private boolean drawZeroLine;
    private float spaceTop = 10f;
    private float spaceBottom = 10f;

    public YAxis(AxisDependency dependency) {
        side = dependency == AxisDependency.LEFT ? YAxisSide.LEFT : YAxisSide.RIGHT;
        setXOffset(0f);
    }

    public YAxisSide getSide() {
        return side;
    }

    public LabelPosition getLabelPosition() {
        return labelPosition;
    }

    public void setPosition(LabelPosition position) {
        this.labelPosition = position;
    }

    /** setPosition, with the other enum name. */
    public void setPosition(YAxisLabelPosition position) {
        setPosition(LabelPosition.valueOf(position.name()));
    }

    public float getLabelXOffset() {
        return labelXOffset;
    }

    public void setDrawZeroLine(boolean enabled) {
        this.drawZeroLine = enabled;
    }

    /** Range with the top and bottom space (in percent of the data range). */
    public void calculate(float dataMin, float dataMax) {
        // Data from 0 to 50 gives a range of 50 and space of 5 below and above; equal min and max
        // give no space here, whereas MPAndroidChart's YAxis widens such a range by 1 each way.
        float range = Math.abs(dataMax - dataMin);
        calculate(dataMin, dataMax, range / 100f * spaceBottom, range / 100f * spaceTop);
    }
}
