/*
 * A plain enum without fields or methods; each constant names one page kind.
 */
package unnamed;

/** The page a LightingHomeDataModel serves; it decides which observers the model registers. */
public enum LightingPageType {
    TYPE_HOMEPAGE, TYPE_AREA_CONTROL_LIST, TYPE_DEVICE_LIST, TYPE_AREA_DP_CONTROL_DIALOG
}
