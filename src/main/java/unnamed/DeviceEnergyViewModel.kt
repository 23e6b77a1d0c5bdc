/*
 * Keeps the report's query (project, time range, area ids, purpose codes) and requests device
 * pages of PAGE_SIZE through monitorUseCases. setProjectId must come first because it does not
 * load, while setting the time range, areas or purposes each reloads from page 1. Results are
 * posted as a DevicePage with a report state, and failures as a message.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean
import com.tuya.smart.lighting.sdk.bean.EnergyReportDeviceBean

/**
 * The device energy report: the project's metering devices with their energy over a date range,
 * filtered by areas and purposes (comma-joined ids and codes, empty for all), a page at a time.
 */
class DeviceEnergyViewModel : ViewModel() {

    /** One loaded page: appended to the list when isLoadMore, else replacing it. */
    class DevicePage(val isLoadMore: Boolean, val items: List<EnergyReportDeviceBean.DeviceEnergyBean>)

    private val purposeList = MutableLiveData<ArrayList<EnergyPurposeBean>>()
    private val deviceResult = MutableLiveData<DevicePage>()
    private val errorMessage = MutableLiveData<String>()
    private val reportState = MutableLiveData<Int>()
    private var projectId = -1L
    private var startTime = 0L
    private var endTime = 0L
    private var areaIds = ""
    private var purposeCodes = ""
    /**
     * Holds the last page that returned devices; loadMore asks for the page after it.
     */
    private var pageNo = 1

    fun getPurposeList(): MutableLiveData<ArrayList<EnergyPurposeBean>> = purposeList

    fun getDeviceResult(): LiveData<DevicePage> = deviceResult

    fun getErrorMessage(): LiveData<String> = errorMessage

    /** 1: the page has devices, 2: no device at all, 3: no more devices after the last page. */
    fun getReportState(): LiveData<Int> = reportState

    fun getPageSize(): Int = PAGE_SIZE

    fun setProjectId(projectId: Long) {
        this.projectId = projectId
    }

    fun setTimeRange(startTime: Long, endTime: Long) {
        this.startTime = startTime
        this.endTime = endTime
        reload()
    }

    /** Other areas start again with all purposes, as the screen's purpose label does. */
    fun setAreaIds(areaIds: String) {
        this.areaIds = areaIds
        purposeCodes = ""
        // Clears the selection flags in place on the loaded purposes so they match the empty
        // purposeCodes; no new list value is posted.
        purposeList.value?.forEach { it.isSelected = false }
        reload()
    }

    fun setPurposeCodes(purposeCodes: String) {
        this.purposeCodes = purposeCodes
        reload()
    }

    /**
     * Purposes are requested for the current areaIds, and a null error message is posted as an
     * empty string.
     */
    fun loadPurposes() {
        monitorUseCases().requestEnergyReportPurposes(projectId, areaIds,
            { purposeList.postValue(it) }, { errorMessage.postValue(it ?: "") })
    }

    fun reload() = load(1)

    fun loadMore() = load(pageNo + 1)

    private fun load(page: Int) {
        monitorUseCases().requestEnergyReportDevices(projectId, startTime, endTime,
            purposeCodes, areaIds, page, PAGE_SIZE, { result ->
                val items = result.list ?: emptyList()
                if (items.isNotEmpty()) {
                    // Only a non-empty page advances pageNo, so after an empty page loadMore asks
                    // for that same next page again.
                    pageNo = page
                }
                deviceResult.postValue(DevicePage(page > 1, items))
                // Example: an empty page 1 gives 2, an empty page 3 gives 3, and any page with
                // items gives 1.
                reportState.postValue(if (items.isNotEmpty()) 1 else if (page == 1) 2 else 3)
            }, { errorMessage.postValue(it ?: "") })
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
