/*
 * Loads a home's devices for one area through MultiControlDeviceBusiness. It publishes them to
 * devices as PanelDeviceBean lists, or signals error on failure. Each result leaves out
 * currentDevId and marks the ids found in ruleIds.
 */
package unnamed

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.control.bean.PanelDeviceBean
import com.tuya.smart.sdk.bean.DeviceBean

class DevicePanelViewModel : ViewModel() {
    var homeId = -1L

    private var areaId = -1L

    /**
     * 当前控制的设备Id，不出现在返回的列表中
     */
    var currentDevId = ""

    /**
     * 规则中设备的ID List。在规则中已经被选择的，要标识出来
     */
    var ruleIds: java.util.ArrayList<String>? = null

    /**
     * 返回的设备列表
     */
    val devices = MutableLiveData<ArrayList<PanelDeviceBean>>()

    /**
     * 异常时发送消息
     */
    val error = MutableLiveData<String>()

    private val repository: MultiControlDeviceBusiness = MultiControlDeviceBusiness()

    /**
     * 设置区域Id（-1 时保留原值）并加载设备
     */
    fun setAreaIdAndLoad(areaId: Long) {
        // For example, setAreaIdAndLoad(5) followed by setAreaIdAndLoad(-1) queries area 5 both
        // times.
        if (areaId != -1L) this.areaId = areaId
        loadDevices()
    }

    private fun loadDevices() {
        // homeId and areaId are read when the request starts, but currentDevId and ruleIds are
        // read only when the answer arrives.
        repository.queryMultiControlDevices(homeId, areaId, object : Business.ResultListener<ArrayList<DeviceBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<DeviceBean>?, s: String?) {
                // A failure carries no detail from the response.
                error.postValue("")
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<DeviceBean>?, s: String?) {
                val source = bizResult
                val ds = toPanelDevices(source)
                devices.postValue(ds)
            }
        })
    }

    private fun toPanelDevices(source: List<DeviceBean>?): ArrayList<PanelDeviceBean> {
        val result = ArrayList<PanelDeviceBean>()
        // Reading the property once keeps one list for the whole loop. For example, ruleIds [d1],
        // source d1 and d2, and currentDevId d2 give one entry, d1, with isRule true.
        val ruleIds = ruleIds
        // With no rule IDs the devices are still listed, none flagged as chosen.
        if (source.isNullOrEmpty()) return result
        source.forEach {
            // 剔除当前设备
            if (TextUtils.equals(it.devId, currentDevId)) return@forEach
            val target = PanelDeviceBean()
            target.devId = it.devId
            target.iconUrl = it.iconUrl
            target.name = it.name
            target.isRule = ruleIds?.contains(it.devId) == true
            result.add(target)
        }
        return result
    }

    override fun onCleared() {
        super.onCleared()
        // The repository is released when this ViewModel is cleared.
        repository.onDestroy()
    }
}
