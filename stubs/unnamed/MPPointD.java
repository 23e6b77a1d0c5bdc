// Stand-in for MPAndroidChart's MPPointD (a pixel or value point); a and b are the names the callers use for x and y.
package unnamed;

public class MPPointD {
    public double x;
    public double y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getA() {
        return x;
    }

    public double getB() {
        return y;
    }
}
