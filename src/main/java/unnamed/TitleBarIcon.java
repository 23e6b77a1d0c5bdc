/*
 * Each constant carries the drawable id the toolbar shows for it, read through resId.
 */
package unnamed;

/** Icons a screen can put on the left of its toolbar (BaseActivity.setDisplayLeftFirstIcon). */
public enum TitleBarIcon {
    BACK(androidx.appcompat.R.drawable.abc_ic_ab_back_material),
    CANCEL(android.R.drawable.ic_menu_close_clear_cancel);

    public final int resId;

    TitleBarIcon(int resId) {
        this.resId = resId;
    }
}
