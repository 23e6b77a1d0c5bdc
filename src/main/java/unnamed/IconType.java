/*
 * Each constant carries the drawable id to show; ADD uses the Android platform's add icon.
 */
package unnamed;

/** Icons a screen can put on the right of its toolbar (BaseActivity.setDisplayRightIconFirst). */
public enum IconType {
    ADD(android.R.drawable.ic_input_add);

    public final int resId;

    IconType(int resId) {
        this.resId = resId;
    }
}
