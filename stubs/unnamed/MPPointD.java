// Stand-in for MPAndroidChart's MPPointD (a pixel or value point).
package unnamed;

public class MPPointD {
    public double x;
    public double y;

    /**
     * Built directly here, while MPAndroidChart hands these out from a pool through getInstance.
     */
    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
