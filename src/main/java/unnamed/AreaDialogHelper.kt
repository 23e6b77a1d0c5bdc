/*
 * Shows AreaChooseDialog as a full-width bottom sheet that the back key can close but a tap
 * outside cannot. Only an Activity context is accepted; any other context returns without showing
 * anything. The Dialog is created first and handed to getDialog, so the chooser can dismiss it
 * from its click handlers.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import com.tuya.smart.lighting.baselib.bean.AreaAddType
import com.tuya.smart.lighting.baselib.bean.SimpleTypeBean

class AreaDialogHelper {

    /**
     * 首页的添加分区弹窗
     *
     * @param context
     * @param title
     * @param areas 子区域和父区域
     * @param listener 回调
     */
    fun showAreaDialog(
        context: Context,
        title: String?,
        areas: List<SimpleTypeBean>,
        listener: (AreaAddType, SimpleTypeBean) -> Unit
    ) {
        if (context !is Activity) return

        val dialogUtil = AreaChooseDialog(context, title, areas, listener)
        val dialog = Dialog(context, R.style.FamilyDialog)
        // This call must come before show, since it hands the Dialog to the chooser; a null view
        // leaves the dialog without content.
        val view =  dialogUtil.getDialog(dialog)
        if (view != null) {
            dialog.setContentView(view)
        }
        val window = dialog.window
        if (window != null) {
            val dm = DisplayMetrics()
            val windowManager = window.windowManager
            windowManager.defaultDisplay.getRealMetrics(dm)
            // Bottom gravity plus MATCH_PARENT width and WRAP_CONTENT height make the window sit
            // along the screen's bottom edge.
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog)
            window.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        dialog.show()
    }
}
