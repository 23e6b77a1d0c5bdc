// Stand-in for MPAndroidChart's ChartAnimator: the animation phases (charts here are drawn at full phase).
package unnamed;

/**
 * Both phases stay at 1 here, since nothing animates them, unlike the library.
 */
public class ChartAnimator {
    private float phaseX = 1f;
    private float phaseY = 1f;

    public float getPhaseX() {
        return phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }
}
