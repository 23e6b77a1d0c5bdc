package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class ChartR {

    private ChartR() {
    }

    public static final class layout {
    }
}
