/*
 * Shows the view only when sorting is allowed and a header is shown.
 */
package unnamed

import android.view.View

fun View.setBatchEditEnable(tag: String, isShowHeader: Boolean, choice: Boolean) {
    visibility = if (DeviceFeatureGate.canSort(tag, choice) && isShowHeader) View.VISIBLE else View.GONE
}
