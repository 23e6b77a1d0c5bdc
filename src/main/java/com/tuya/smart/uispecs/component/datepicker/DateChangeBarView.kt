/*
 * Shows day, month and year tabs over a label holding the selected time, and keeps a separate
 * Calendar for each mode. Tapping a tab calls setTabMode, which goes through setSelectedTime(-1):
 * that takes the mode's stored Calendar or creates one, truncates it to the start of the month or
 * year, and stores it. refreshTabState then disables the active tab, formats the label and
 * notifies the listener. Tapping the label opens a DatePickerDialog, and its confirm callback
 * sends the picked time back through setSelectedTime.
 */
package com.tuya.smart.uispecs.component.datepicker

import android.content.Context
import unnamed.R
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import unnamed.ResourceIds

class DateChangeBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    // 1 = day, 2 = month, 3 = year
    private var selectDateMode: Int = 1
    private val dayDateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd")
    }
    private val monthDateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM")
    }
    private val yearDateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy")
    }
    /**
     * Keyed by mode, so each tab keeps its own selection. The first visit to a mode starts from
     * the current time rather than carrying over another mode's date.
     */
    private val timeStorage: HashMap<Int, Calendar> by lazy {
        HashMap()
    }
    /**
     * Called with the current mode and that mode's stored millis after every refresh.
     */
    private var dateChangeListener: ((position: Int, time: Long) -> Unit)? = null

    private val dayTab: TextView
    private val monthTab: TextView
    private val yearTab: TextView
    private val selectTimeView: TextView

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.uispecs_view_date_change, this, true
        ) as ViewGroup
        dayTab = view.findViewById(ResourceIds.id.tv_tabDay)
        monthTab = view.findViewById(ResourceIds.id.tv_tabMonth)
        yearTab = view.findViewById(ResourceIds.id.tv_tabYear)
        selectTimeView = view.findViewById(ResourceIds.id.tv_selectTime)

        yearTab.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            setTabMode(3)
        }
        monthTab.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            setTabMode(2)
        }
        dayTab.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            setTabMode(1)
        }
        selectTimeView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            showDatePickerDialog()
        }
    }

    fun setTabMode(tabMode: Int) {
        this.selectDateMode = tabMode
        // Passing -1 keeps this mode's stored time, so switching tabs restores that mode's earlier
        // selection instead of resetting it.
        setSelectedTime(-1)
    }

    private fun refreshTabState() {
        // All tabs are re-enabled first so that only the current mode's tab ends up disabled.
        yearTab.isEnabled = true
        monthTab.isEnabled = true
        dayTab.isEnabled = true

        val calendar = timeStorage[selectDateMode] ?: return
        when (selectDateMode) {
            1 -> {
                dayTab.isEnabled = false
                val inTime = calendar.timeInMillis
                selectTimeView.text = dayDateFormat.format(inTime)
            }
            2 -> {
                monthTab.isEnabled = false
                val inTime = calendar.timeInMillis
                selectTimeView.text = monthDateFormat.format(inTime)
            }
            3 -> {
                yearTab.isEnabled = false
                val inTime = calendar.timeInMillis
                selectTimeView.text = yearDateFormat.format(inTime)
            }
        }
        // Fires on every refresh, including plain tab switches where no new date was chosen.
        dateChangeListener?.invoke(selectDateMode, calendar.timeInMillis)
    }

    // -1 keeps the stored time and only normalizes it for the current mode
    fun setSelectedTime(selectedTime: Long) {
        // The stored Calendar is changed in place and then put back under the same key.
        val calendar = timeStorage[selectDateMode] ?: Calendar.getInstance()
        if (selectedTime != -1L) {
            calendar.timeInMillis = selectedTime
        }

        // Day mode keeps the full date. For example, the 17th of March becomes the 1st of March in
        // month mode and the 1st of January in year mode, and the time of day is left as it was.
        when (selectDateMode) {
            2 -> {
                calendar.set(Calendar.DATE, 1)
            }
            3 -> {
                calendar.set(Calendar.DATE, 1)
                calendar.set(Calendar.MONTH, 0)
            }
        }
        timeStorage[selectDateMode] = calendar
        refreshTabState()
    }

    private fun showDatePickerDialog() {
        // Does nothing if this mode has no stored time yet.
        val calendar = timeStorage[selectDateMode] ?: return
        val dialog = DatePickerDialog(context, selectDateMode)
        dialog.show()
        dialog.setDate(calendar.timeInMillis, -1, Date().time)

        dialog.setTitle(resources.getString(ResourceIds.string.ty_lamp_uispecs_time_select))
        // Confirm sends the chosen time through setSelectedTime, so it is truncated for the
        // current mode and the listener is notified.
        dialog.setConfirmButton(resources.getString(ResourceIds.string.ty_lamp_uispecs_complete),
            DatePickerDialog.OnClickCallBack { v, selectTime ->
                setSelectedTime(selectTime)
                true
            })
        dialog.setCancelButton(resources.getString(ResourceIds.string.ty_lamp_uispecs_canel),
            DatePickerDialog.OnClickCallBack { v, _ -> true })
    }

    fun setDateChangeListener(listener: (position: Int, time: Long) -> Unit) {
        this.dateChangeListener = listener
    }

    companion object
}
