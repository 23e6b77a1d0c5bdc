// Stand-in for MPAndroidChart's MPPointF (a float point, here also used as a label anchor).
package unnamed;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        // Always a new point in this stub, where MPAndroidChart takes one from a pool.
        return new MPPointF(x, y);
    }

    public static void recycleInstance(MPPointF point) {
        // points are plain objects here; nothing is pooled
    }
}
