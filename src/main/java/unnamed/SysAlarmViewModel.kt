/*
 * Pages through the current project's alarm list. loadAlarms starts again at page 1 for a type,
 * and loadMore asks for the next page. Each answer arrives through the SDK callback and is posted
 * to LiveData. pageNumber is the shared cursor. fetchPage captures it, so a late answer is judged
 * by the page it asked for. The home id is read from the family service on every request, so a
 * project switch takes effect with the next request.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.SysAlarmListBean

/**
 * The current project's system alarms (type 1) or exceptions (type 2), 20 a page. Status 1: nothing
 * to show; 2: no further page; 3: rows shown. A page comes with true when it replaces the rows.
 */
class SysAlarmViewModel : BaseViewModel() {
    private val alarmListData = MutableLiveData<PagedResult<Boolean, List<SysAlarmListBean.ListBean>>>()
    private val errorData = MutableLiveData<String>()
    private val statusData = MutableLiveData<Int>()
    private val messageData = MutableLiveData<String>()
    private var alarmType = 1
    private var pageNumber = 1
    private val pageSize = 20

    fun getAlarmListData(): LiveData<PagedResult<Boolean, List<SysAlarmListBean.ListBean>>> = alarmListData

    fun getErrorData(): LiveData<String> = errorData

    fun getStatusData(): LiveData<Int> = statusData

    fun getMessageData(): LiveData<String> = messageData

    private val homeId: Long
        get() = (MicroContext.getInstance().findService<AbsFamilyService>(AbsFamilyService::class.java.name)).getCurrentHomeId()

    fun loadAlarms(alarmType: Int) {
        this.alarmType = alarmType
        pageNumber = 1
        fetchPage()
    }

    fun loadMore() {
        // Stops after a later page came back empty (status 2). Only the answer to another request
        // changes that status.
        if (statusData.value == 2) return
        pageNumber++
        fetchPage()
    }

    private fun fetchPage() {
        // Captured so the callback tests the page it asked for, not a cursor that loadMore or
        // loadAlarms may have moved since.
        val page = pageNumber
        TuyaLightingKitSDK.getInstance().getSysAlarmInstance().getSysAlarmList(homeId, page, pageSize, alarmType,
            object : ITuyaResultCallback<SysAlarmListBean> {
                override fun onSuccess(result: SysAlarmListBean?) {
                    val list = result?.list ?: emptyList()
                    // An empty first page replaces the rows with an empty list and shows the empty
                    // state. An empty later page only ends paging. For example, page 4 empty after
                    // three full pages leaves the 60 rows shown.
                    if (list.isEmpty() && page == 1) {
                        // postValue is used throughout because the answers come through the SDK
                        // callback, which need not run on the main thread.
                        alarmListData.postValue(PagedResult(true, list))
                        statusData.postValue(1)
                    } else if (list.isEmpty()) {
                        statusData.postValue(2)
                    } else {
                        alarmListData.postValue(PagedResult(page == 1, list))
                        statusData.postValue(3)
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    // Undoes the loadMore step so the failed page is asked for again. A failed
                    // page 3 puts the cursor back to 2, and the next loadMore requests 3. Skipped
                    // when the cursor moved meanwhile, for example after loadAlarms reset it to 1.
                    if (page > 1 && pageNumber == page) pageNumber--
                    errorData.postValue(errorMessage ?: errorCode)
                }
            })
    }

    /** Clears one record, then shows the first page again with the record as cleared. */
    fun deleteAlarm(relationId: String) {
        TuyaLightingKitSDK.getInstance().getSysAlarmInstance().dismissAlarm(homeId, relationId,
            object : ITuyaResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    messageData.postValue(AppContextProvider.get().getString(R.string.cl_user_center_record_cleared))
                    // Keeps the type currently shown, so the list reloads for the same tab the
                    // record was cleared from.
                    loadAlarms(alarmType)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    errorData.postValue(errorMessage ?: errorCode)
                }
            })
    }
}
