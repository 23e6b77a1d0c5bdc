// Stand-in for MPAndroidChart's Transformer: maps values to pixels of the content rectangle and back.
package unnamed;

public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;
    private float scaleX = 1f;
    private float transX;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /** Sets the value window shown in the content rectangle; scaleX zooms x and transX pans it (in pixels). */
    public void prepareMatrix(float xMin, float xRange, float yMin, float yRange, float scaleX, float transX) {
        this.xMin = xMin;
        // A zero range becomes 1 so the pixel mappings below never divide by zero; scaleX and
        // transX act on x only, while MPAndroidChart's matrices zoom and pan y too.
        this.xRange = xRange == 0f ? 1f : xRange;
        this.yMin = yMin;
        this.yRange = yRange == 0f ? 1f : yRange;
        this.scaleX = scaleX;
        this.transX = transX;
    }

    public float pixelX(float x) {
        return viewPortHandler.contentLeft() + (x - xMin) / xRange * viewPortHandler.contentWidth() * scaleX + transX;
    }

    public float pixelY(float y) {
        return viewPortHandler.contentBottom() - (y - yMin) / yRange * viewPortHandler.contentHeight();
    }

    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = pixelX(pts[i]);
            pts[i + 1] = pixelY(pts[i + 1]);
        }
    }

    public MPPointD getPixelForValues(float x, float y) {
        return new MPPointD(pixelX(x), pixelY(y));
    }

    public MPPointD getValuesByTouchPoint(float px, float py) {
        double x = xMin + (px - transX - viewPortHandler.contentLeft()) / (viewPortHandler.contentWidth() * scaleX) * xRange;
        double y = yMin + (viewPortHandler.contentBottom() - py) / viewPortHandler.contentHeight() * yRange;
        return new MPPointD(x, y);
    }
}
