/*
 * Pages through a device's repair list, twenty items per page, and exposes results, errors and a
 * numeric load state through LiveData. reload resets to page 1 and fetches. loadNextPage advances
 * the page unless state 2 has been reached.
 */
package unnamed

import com.tuya.lighting_repair_api.RepairManager
import com.tuya.smart.lighting.sdk.repair.bean.RepairListBean

class RepairListViewModel : BaseViewModel() {
    private val repairManager by lazy { RepairManager() }
    private var listType = 1
    val loadState = MutableLiveData<Int>()
    val pageResult = MutableLiveData<PagedResult<Boolean, List<RepairListBean.ResultBean>?>>()
    val pageError = MutableLiveData<String>()
    private var deviceId = 0L
    private var pageNumber = 1;
    private val pageSize = 20;

    fun reload(deviceId: Long, listType: Int) {
        this.listType = listType;
        this.deviceId = deviceId
        pageNumber = 1;
        loadState.postValue(3);
        fetchPage(true);
    }


    fun loadNextPage() {
        // State 2 is posted once a page after the first comes back empty, so paging stops there
        // until reload resets it.
        if (loadState.value == 2) return;
        pageNumber++;
        fetchPage(false);
    }

    private fun fetchPage(isReload: Boolean) {
        repairManager.getUseCaseFactory()?.fetchRepairList(deviceId, pageNumber, pageSize, listType, {
            // An empty first page posts 1 rather than a result; nonempty pages are posted with the
            // reload flag so the observer knows whether to replace or append.
            if (it.result.isNullOrEmpty() && pageNumber == 1) {
                loadState.postValue(1);
            } else if (it.result.isNullOrEmpty()) {
                loadState.postValue(2);
            } else {
                pageResult.postValue(PagedResult(isReload, it.result));
            }
        }) {
            // Rolls back the increment from loadNextPage so a retry asks for the same page; a
            // reload keeps page 1.
            if (!isReload) pageNumber--
            pageError.postValue(it)
        }
    }
}
