/*
 * Holds three view ids in the nested class id; tv_tip equals LightingResources.IdRes.tv_tip, as
 * both read R.id.tv_tip.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class LightingResourceIds {

    private LightingResourceIds() {
    }

    public static final class id {
        public static final int iv_device_icon = R.id.iv_device_icon;
        public static final int tv_device = R.id.tv_device;
        public static final int tv_tip = R.id.tv_tip;
    }
}
