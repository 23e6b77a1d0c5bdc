/*
 * Shows alarm records in a RecyclerView, one inflated row per record. Callers fill the backing
 * list with replaceAlarmList or addAlarmList, and each call redraws the whole list. RecyclerView
 * then calls onCreateViewHolder and onBindViewHolder, which hand off to createAlarmViewHolder and
 * bindAlarmViewHolder. Tapping a row's more view reports the click to ViewTrackerAgent first, then
 * passes that row's record to the listener set through setOnItemClickListener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.sdk.bean.SysAlarmListBean

class AlarmListAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter owns this list. replaceAlarmList and addAlarmList copy entries into it, so later
     * changes to a caller's list do not show up here.
     */
    private var alarmList = mutableListOf<SysAlarmListBean.ListBean>()
    /**
     * A record whose categoryCode equals this value is bound with its custom event name as the
     * location, and its name row is hidden.
     */
    private val targetCategoryCode: String =  "1"
    /**
     * Stays null until setOnItemClickListener is called. While it is null, taps on the more view
     * are still tracked but nothing else happens.
     */
    private var onItemClickListener: Function1<SysAlarmListBean.ListBean, Unit>? = null

    inner class AlarmViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val logoView = itemView.findViewById<SimpleDraweeView>(AlarmResourceIds.id.sdv_alarm_logo)
        val locationView = itemView.findViewById<TextView>(AlarmResourceIds.id.tv_alarm_location)
        val statusView = itemView.findViewById<TextView>(AlarmResourceIds.id.tv_alarm_status)
        val nameView = itemView.findViewById<TextView>(AlarmResourceIds.id.tv_alarm_name)
        val timeView = itemView.findViewById<TextView>(AlarmResourceIds.id.tv_alarm_time)
        val messageView = itemView.findViewById<TextView>(AlarmResourceIds.id.tv_alarm_message)
        val moreView = itemView.findViewById<TextView>(AlarmResourceIds.id.tv_alarm_more)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns an AlarmViewHolder. viewType
        // is ignored, so every row uses the same layout.
        bindAlarmViewHolder(holder as AlarmViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createAlarmViewHolder(parent, viewType)
    }


    fun setOnItemClickListener(listener: Function1<SysAlarmListBean.ListBean, Unit>) {
        onItemClickListener = listener
    }


    fun createAlarmViewHolder(parent: ViewGroup, viewType: Int): AlarmViewHolder {
        // Inflating against the parent gives the row its layout params, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        val inflate = LayoutInflater.from(parent.context)
            .inflate(AlarmResourceIds.layout.personal_rv_alarm_list_item, parent, false)
        return AlarmViewHolder(inflate)

    }

    fun bindAlarmViewHolder(holder: AlarmViewHolder, position: Int) {
        val item = alarmList[position]

        // Both branches set nameView's visibility, so a recycled row that was hidden for a
        // matching category becomes visible again for other records.
        if (item.categoryCode == targetCategoryCode) {
            holder.locationView.setText(item.customEventName)
            holder.nameView.visibility = View.GONE
        } else {
            holder.nameView.visibility = View.VISIBLE
            holder.nameView.setText(item.deviceName)
            holder.locationView.setText(item.roomName)
        }

        holder.logoView.setImageURI(item.iconUrl)
        holder.messageView.setText(item.alarmEvent)


        // A record reporting isDisalarm gets the handled background and the cleared text. Every
        // other record gets the unhandled pair.
        if (item.isDisalarm()) {
            holder.statusView.setBackgroundResource(AlarmResourceIds.drawable.personal_alarm_list_handled_status)
            holder.statusView.setText(holder.statusView.context.getString(AlarmResourceIds.string.cl_user_center_record_cleared))
        } else {
            holder.statusView.setBackgroundResource(AlarmResourceIds.drawable.personal_alarm_list_unhandled_status)
            holder.statusView.setText(holder.statusView.context.getString(AlarmResourceIds.string.cl_user_center_record_not_cleared))
        }

        holder.timeView.setText(TimeFormatUtil.format(item.getAlarmTime()))
        // Each bind replaces the previous listener, so a recycled row always reports the record it
        // currently shows.
        holder.moreView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                ViewTrackerAgent.onClick(view)
                onItemClickListener?.invoke(item)
            }
        })
    }

    override fun getItemCount(): Int {
        return alarmList.size
    }

    fun replaceAlarmList(newDataSource: List<SysAlarmListBean.ListBean>) {
        alarmList.clear()
        alarmList.addAll(newDataSource)
        // Every visible row is rebound, even if only a few entries changed.
        notifyDataSetChanged()
    }

    fun addAlarmList(data: List<SysAlarmListBean.ListBean>) {
        // New entries go after the existing ones: with 20 entries, adding 10 fills positions 20 to
        // 29. The whole list is still refreshed.
        alarmList.addAll(data)
        notifyDataSetChanged()

    }


}
