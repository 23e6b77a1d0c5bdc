/*
 * Holds the energy page's state and reruns all three of its queries whenever the range or the
 * chosen area changes. load works out the period bounds from mode and time, then fires the detail,
 * purpose-rank and sub-area-rank requests side by side. Each success posts to its own LiveData,
 * and any failure posts to errorMessage. setProjectId does not reload, so it must be called before
 * the first updateRange or subentryId change.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean
import java.util.Date

/**
 * The area energy page: one area's (or the whole project's, id -1) detail, its energy by purpose
 * and by sub-area, for the chosen day (mode 1), month (2) or year (3).
 */
class AreaEnergyViewModel : ViewModel() {

    private var projectId = -1L
    var mode = 1
        private set
    private var time = Date().time
    val areaDetail = MutableLiveData<EnergyAreaDetailBean>()
    val subentryRank = MutableLiveData<ArrayList<EnergyRankBean>>()
    val areaRank = MutableLiveData<ArrayList<EnergyRankBean>>()
    val errorMessage = MutableLiveData<String>()

    /** The chosen area; choosing one reloads the page. */
    var subentryId = -1L
        set(value) {
            field = value
            load()
        }

    fun setProjectId(projectId: Long) {
        this.projectId = projectId
    }

    fun getProjectId(): Long = projectId

    fun updateRange(mode: Int, time: Long) {
        this.mode = mode
        this.time = time
        load()
    }

    private fun load() {
        val energy = monitorUseCases()
        // A negative id, such as the default -1 that stands for the whole project, is sent as area
        // 0.
        val areaId = if (subentryId < 0) 0 else subentryId
        val (start, end) = when (mode) {
            1 -> CalendarUtils.startOfDay(time) to CalendarUtils.endOfDay(time)
            2 -> CalendarUtils.startOfMonth(time) to CalendarUtils.endOfMonth(time)
            else -> CalendarUtils.startOfYear(time) to CalendarUtils.endOfYear(time)
        }
        // A failure with no message posts an empty string, so observers are still notified.
        val fail: (String?) -> Unit = { errorMessage.postValue(it ?: "") }
        energy.requestEnergyAreaDetail(projectId, mode, areaId, start, end, { areaDetail.postValue(it) }, fail)
        energy.requestEnergySubentryRank(projectId, areaId, mode, time, { subentryRank.postValue(it) }, fail)
        energy.requestEnergyAreaRank(projectId, areaId, mode, time, { areaRank.postValue(it) }, fail)
    }
}
