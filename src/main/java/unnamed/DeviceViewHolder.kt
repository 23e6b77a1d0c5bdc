/*
 * Holds the views of one device row and offers separate binders for name and icon, switch, online
 * status, choice, error and sensor status. This lets an adapter refresh one part of a row. Views
 * are looked up once, and the strings and edit icon are read at construction. The mode given at
 * creation decides in bindChoose whether the checkbox shows.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.homepage.base.module.widget.SensorStatusView
import com.tuya.smart.uispecs.component.CheckBoxWithAnim

class DeviceViewHolder(context: Context, itemView: View, private val mode: Int) : BaseDeviceViewHolder(itemView) {
    /**
     * Used by bindOnlineStatus: the first labels an offline non-SIG-mesh device, the second an
     * offline SIG mesh device.
     */
    private val offlineText: String = context.resources.getString(R.string.ty_smart_scene_device_offline)
    private val disconnectedText: String = context.resources.getString(R.string.cl_device_disconnected)
    /**
     * Shown after the name only in mode 1, when DeviceFeatureGate allows sub info editing.
     */
    private val editNameIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.lighting_homepage_dev_edit_name_icon)

    val rootView: LinearLayout = itemView.findViewById(R.id.cl_root_view)
    val errorView: RelativeLayout = itemView.findViewById(R.id.lighting_home_device_error)
    val switchView: ImageView = itemView.findViewById(R.id.lighting_home_device_list_switch)
    private val chooseCheckBox: CheckBoxWithAnim = itemView.findViewById(R.id.lighting_home_item_iv_choose)
    private val nameView = itemView.findViewById<TextView>(R.id.lighting_home_device_list_name)

    //设备图标
    private val iconView = itemView.findViewById<SimpleDraweeView>(R.id.lighting_home_device_list_icon)
    private val sensorStatusView = itemView.findViewById<SensorStatusView>(R.id.sensor_dev_status)
    private val deviceStatusLayout = itemView.findViewById<LinearLayout>(R.id.lighting_home_device_status_ll)
    private val bluetoothIconView = itemView.findViewById<ImageView>(R.id.lighting_home_bluetooth_icon)
    private val offlineStatusView = itemView.findViewById<TextView>(R.id.lighting_home_off_line)

    /**
     * Width is a quarter of the screen width minus the dp_20 dimension. For example, a 1080 px
     * screen with dp_20 at 60 px gives (1080 - 60) / 4 = 255 px. The width is set only when
     * updateStatus left the view visible.
     */
    fun bindSensorStatus(bean: DeviceListWrapperBean) {
        sensorStatusView.updateStatus(null, bean.sensorUIBeanList, bean.switchStyle, bean.isOnline, false)
        if (sensorStatusView.visibility == View.VISIBLE) {
            val layoutParams = sensorStatusView.layoutParams as RelativeLayout.LayoutParams
            val screenWidth: Int = sensorStatusView.resources.displayMetrics.widthPixels
            val width = sensorStatusView.resources.getDimensionPixelOffset(R.dimen.dp_20)
            layoutParams.width = (screenWidth - width) / 4
            sensorStatusView.layoutParams = layoutParams
        }
    }

    /**
     * 绑定Switch显示
     */
    fun bindSwitch(deviceWrapperBean: DeviceListWrapperBean) {
        val isOnline = deviceWrapperBean.isOnline
        if (!isOnline) {
            switchView.visibility = View.GONE
            return
        }
        // Style 1 shows the on image, 2 the off image, and 0 hides the switch. Any other value
        // leaves the image and visibility from the row's last bind, which matters for recycled
        // holders.
        when (deviceWrapperBean.switchStyle) {
            0 -> switchView.visibility = View.GONE
            1 -> {
                switchView.setImageResource(R.drawable.uispecs_switch_on)
                switchView.visibility = View.VISIBLE
            }

            2 -> {
                switchView.setImageResource(R.drawable.uispecs_switch_off)
                switchView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 绑定Online显示
     */
    fun bindOnlineStatus(deviceWrapperBean: DeviceListWrapperBean) {
        val isOnline = deviceWrapperBean.isOnline
        // Offline hides the switch here as well, so an offline row shows no switch whichever of
        // bindSwitch and bindOnlineStatus runs last.
        if (!isOnline) {
            switchView.visibility = View.GONE
            // Both offline branches show the layout, icon and label; they differ only in icon
            // image and text.
            if (deviceWrapperBean.isSigMesh) {
                deviceStatusLayout.visibility = View.VISIBLE
                bluetoothIconView.visibility = View.VISIBLE
                offlineStatusView.visibility = View.VISIBLE
                bluetoothIconView.setImageResource(R.drawable.lighting_homepage_bluetooth_offline_icon)
                offlineStatusView.text = disconnectedText
            } else {
                deviceStatusLayout.visibility = View.VISIBLE
                bluetoothIconView.visibility = View.VISIBLE
                bluetoothIconView.setImageResource(R.drawable.lighting_homepage_dev_offline_icon)
                offlineStatusView.visibility = View.VISIBLE
                offlineStatusView.text = offlineText
            }
        } else if (deviceWrapperBean.isSigMesh) {
            deviceStatusLayout.visibility = View.VISIBLE
            bluetoothIconView.visibility = View.VISIBLE
            bluetoothIconView.setImageResource(R.drawable.lighting_homepage_bluetooth_icon)
            offlineStatusView.visibility = View.GONE
        } else {
            bluetoothIconView.visibility = View.GONE
            deviceStatusLayout.visibility = View.GONE
        }
    }

    /**
     * 绑定Choose显示
     */
    fun bindChoose(deviceWrapperBean: DeviceListWrapperBean) {
        // Checked state is set before visibility, so a hidden checkbox still carries the bean's
        // isChoose value.
        chooseCheckBox.setChecked(deviceWrapperBean.isChoose, false)
        // With the gate on, mode 1 shows the checkbox and edit icon, mode 3 only the checkbox, and
        // mode 2 neither. With the gate off, the icon is cleared and only the checkbox follows the
        // mode. Any other mode leaves the checkbox visibility unchanged.
        if (DeviceFeatureGate.isSubInfoEditSupported()) {
            when (mode) {
                1 -> {
                    chooseCheckBox.visibility = View.VISIBLE
                    setNameIcon(true)
                }

                2 -> {
                    chooseCheckBox.visibility = View.GONE
                    setNameIcon(false)
                }

                3 -> {
                    chooseCheckBox.visibility = View.VISIBLE
                    setNameIcon(false)
                }
            }
        } else {
            setNameIcon(false)
            when (mode) {
                1 -> chooseCheckBox.visibility = View.VISIBLE
                2 -> chooseCheckBox.visibility = View.GONE
                3 -> chooseCheckBox.visibility = View.VISIBLE
            }
        }
    }

    private fun setNameIcon(showIcon: Boolean) {
        val rightIcon = if (showIcon) editNameIcon else null
        // Left, top and bottom drawables are cleared on every call.
        nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null)
    }

    /**
     * 绑定Error显示
     */
    fun bindError(deviceWrapperBean: DeviceListWrapperBean) {
        // Shown only for a device that is both in error and online.
        if (deviceWrapperBean.isError && deviceWrapperBean.isOnline) {
            errorView.visibility = View.VISIBLE
        } else {
            errorView.visibility = View.GONE
        }
    }

    /**
     * 绑定名字显示
     */
    fun bindName(deviceWrapperBean: DeviceListWrapperBean) {
        nameView.text = deviceWrapperBean.deviceName
        // A null URL falls back to the bundled default device icon.
        if (deviceWrapperBean.iconUrl != null) {
            iconView.setImageURI(deviceWrapperBean.iconUrl)
        } else {
            iconView.setActualImageResource(R.drawable.device_management_dev_default_icon)
        }
    }

    override fun onOnline(bean: DeviceListWrapperBean) {
        // no-op
    }

    override fun onOffline() {
        // no-op
    }

    init {
        // Not clickable, so its checked state changes only through bindChoose.
        chooseCheckBox.isClickable = false
    }
}
