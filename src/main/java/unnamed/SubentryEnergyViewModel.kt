/*
 * Keeps the chosen period's bounds and hands the loaded energy, or an error, to observers through
 * LiveData.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.smart.lighting.sdk.bean.EnergySubentryBean
import java.util.Date

/**
 * Energy of every purpose (lighting, air conditioning, power, special, undefined) over the chosen
 * day (type 1), month (2) or year (3).
 */
class SubentryEnergyViewModel : ViewModel() {

    /**
     * Stays -1 until the caller sets it, and every load sends whatever value it holds.
     */
    var projectId = -1L
    var type = 1
        private set
    var startTime = CalendarUtils.startOfDay(Date().time)
        private set
    var endTime = CalendarUtils.endOfDay(Date().time)
        private set
    val energyData = MutableLiveData<EnergySubentryBean>()
    val errorMessage = MutableLiveData<String>()

    fun loadEnergy(type: Int, date: Long) {
        this.type = type
        when (type) {
            // Any type other than 1 or 2 counts as a year, and date selects which day, month or
            // year.
            1 -> { startTime = CalendarUtils.startOfDay(date); endTime = CalendarUtils.endOfDay(date) }
            2 -> { startTime = CalendarUtils.startOfMonth(date); endTime = CalendarUtils.endOfMonth(date) }
            else -> { startTime = CalendarUtils.startOfYear(date); endTime = CalendarUtils.endOfYear(date) }
        }
        loadEnergy()
    }

    /** Loads the current period again; purpose 0 asks for all purposes. */
    fun loadEnergy() {
        // Both outcomes use postValue, so the SDK may call back on any thread. A null error
        // message becomes an empty string.
        monitorUseCases().requestEnergySubentryDetail(projectId, type, startTime, 0,
            { energyData.postValue(it) }, { errorMessage.postValue(it ?: "") })
    }
}
