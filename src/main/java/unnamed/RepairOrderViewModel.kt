/*
 * Holds the repair order screen state. Loading the order detail and finishing a repair each set
 * loading around a factory call, then post the result or the error message. Areas gathered through
 * addArea are turned into an address for the replacement device by publishReplaceDevice, which
 * then clears them, so addArea calls must come first.
 */
package unnamed

import com.tuya.lighting_repair_api.RepairManager
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.sdk.repair.bean.RepairFinishResultBean
import com.tuya.smart.lighting.sdk.repair.bean.RepairOrderDetailBean

class RepairOrderViewModel : BaseViewModel() {
    val errorMessage = MutableLiveData<String>();
    val loading = MutableLiveData<Boolean>();
    val orderDetail = MutableLiveData<RepairOrderDetailBean>();
    val replaceDevice = MutableLiveData<RepairOrderDetailBean.ReplaceDeviceBean?>();
    val finishResult = MutableLiveData<RepairFinishResultBean>();
    private val repairManager by lazy { RepairManager() }
    private val areaList = ArrayList<SimpleAreaBean>();

    fun loadOrderDetail(repairId: Long, ticketNo: String) {
        loading.postValue(true);
        repairManager.getUseCaseFactory()?.fetchRepairDetail(repairId, ticketNo, {
            orderDetail.postValue(it);
            loading.postValue(false);
        }) {
            errorMessage.postValue(it);
            loading.postValue(false);
        }
    }

    fun finishRepair(repairId: Long, ticketNo: String?, devId: String?, remark: String?, fileIds: String?) {
        loading.postValue(true)
        // Null arguments are sent as empty strings.
        repairManager.getUseCaseFactory()?.finishRepair(repairId, ticketNo.orEmpty(), devId.orEmpty(), remark.orEmpty(), fileIds.orEmpty(), {
            finishResult.postValue(it)
            loading.postValue(false);
        }, {
            errorMessage.postValue(it);
            loading.postValue(false);
        })
    }

    fun addArea(bean: SimpleAreaBean) {
        areaList.add(bean);
    }

    fun publishReplaceDevice(replaceDeviceBean: RepairOrderDetailBean.ReplaceDeviceBean?) {
        var adress = "";

        if (!areaList.isNullOrEmpty()) {
            val chain = collectAreaChain(ArrayList(), areaList);
            // The chain runs from child to root, so walking it backwards writes the root first,
            // each name followed by a space; for example, the chain [room, floor, building] gives
            // "building floor room ".
            for (i in chain.size - 1 downTo 0) {
                adress = adress + chain[i].name + " ";
            }
        }
        replaceDeviceBean?.address = adress
        replaceDevice.postValue(replaceDeviceBean);
        areaList.removeAll(areaList);
    }

    /**
     * Builds the ancestor chain of the last area in allAreas. It seeds list with that area, then
     * appends every area whose areaId equals the tail's parentAreaId and recurses on the new tail.
     * It stops when the parent id is 0 or no parent is found. An empty allAreas yields an empty
     * list.
     */
    fun collectAreaChain(list: ArrayList<SimpleAreaBean>, allAreas: ArrayList<SimpleAreaBean>): ArrayList<SimpleAreaBean> {
        if (allAreas.isEmpty()) return ArrayList();
        if (list.isEmpty()) {
            list.add(allAreas[allAreas.size - 1]);
        }
        val oldSize = list.size;
        val new = list[oldSize - 1];
        val parentId = new.parentAreaId;
        if (parentId == 0L) {
            return list;
        }
        allAreas.forEach {
            if (it.areaId == parentId) {
                list.add(it);
            }
        }
        if (list.size == oldSize)
            return list;
        return collectAreaChain(list, allAreas);
    }
}
