/*
 * Passes the map configuration alert title, content and confirm strings, an empty fourth string
 * and a listener to FamilyDialogUtils.a.
 */
package unnamed

import android.content.Context
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

object ChinaMapDialogHelper {

    fun showMapConfigDialog(context: Context) {
        FamilyDialogUtils.a(
            context,
            context.getString(R.string.cl_project_map_config_alert_title),
            context.getString(R.string.cl_project_map_config_alert_content),
            context.getString(R.string.cl_project_map_config_alert_confirm),
            "",
            object : BooleanConfirmAndCancelListener {
                // Both listener methods return true and do nothing else, so confirm and cancel
                // lead to the same outcome in this code.
                override fun onCancel(o: Any?): Boolean {
                    return true
                }

                override fun onConfirm(o: Any?): Boolean {
                    return true
                }
            }
        )
    }
}
