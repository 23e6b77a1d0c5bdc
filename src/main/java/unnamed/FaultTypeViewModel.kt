/*
 * Loads the fault types for a category through the repair use-case factory and publishes them as
 * LiveData. Before posting, it marks the entry whose code matches the previously chosen code as
 * selected. Failures post the error string to errorMessage instead.
 */
package unnamed

import com.tuya.lighting_repair_api.RepairManager
import com.tuya.smart.lighting.sdk.repair.bean.RepairFaultTypeBean

class FaultTypeViewModel : BaseViewModel() {
    private val repairManager: RepairManager by lazy { RepairManager() }
    private var categoryId = 0L
    val faultTypes = MutableLiveData<List<RepairFaultTypeBean>>()
    val errorMessage = MutableLiveData<String>()
    private var lastSelectCode: String? = "";

    fun loadFaultTypes(categoryId: Long, lastSelectCode: String) {
        this.lastSelectCode = lastSelectCode;
        this.categoryId = categoryId;
        repairManager.getUseCaseFactory()?.fetchFaultTypes(this.categoryId, {
            markSelected(it)
            faultTypes.postValue(it)
        }) {
            errorMessage.postValue(it)
        }
    }

    /**
     * Stops at the first match, because the return inside the inline forEach leaves the whole
     * method, so at most one item is flagged; a null or blank lastSelectCode flags nothing.
     */
    private fun markSelected(faultList: List<RepairFaultTypeBean>?) {
        if (faultList.isNullOrEmpty() || lastSelectCode.isNullOrBlank()) return;

        faultList.forEach {
            if (it.code == lastSelectCode) {
                it.selected = true;
                return;
            }
        }
    }
}
