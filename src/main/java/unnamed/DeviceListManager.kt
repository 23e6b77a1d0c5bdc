/*
 * Keeps one shared device list for an area, filled by a full query and extended by paged queries.
 * queryDeviceList resets the paging state, clears the list and map, and sends a 20-item request
 * whose QueryCallback converts the page and then notifies every queued listener on the main
 * dispatcher. queryMoreDevices asks for the next page from the stored offset key when canLoadMore
 * allows, and hands only the new items to its one callback. initArea must run first, because no
 * request is sent while lightingArea is null.
 */
package unnamed

import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.sdk.api.ILightingArea
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 设备列表逻辑管理类
 *
 */
object DeviceListManager {

    /**
     * Set by initArea and cleared by reset; every request goes through it.
     */
    private var lightingArea: ILightingArea? = null

    //分页参数
    private var isQuerying = false
    /**
     * True from queryMoreDevices until its PageQueryCallback answers, which blocks further paging.
     */
    private var isPaging = false
    /**
     * Page cursor: "1" starts from the first page, and each response replaces it with its own
     * offsetKey.
     */
    private var offsetKey = "1"
    /**
     * Taken from each response; once true, canLoadMore refuses paging until a new full query
     * resets it.
     */
    private var isEnd = false

    /**
     * Wrappers in load order, appended only on the main dispatcher inside convertDevices.
     */
    private val deviceList = ArrayList<DeviceListWrapperBean>()
    /**
     * Listeners waiting on the current full query. Because this is a HashSet, adding the same
     * callback twice notifies it once; the set is emptied after success or error.
     */
    private val callbacks = HashSet<ITuyaResultCallback<LightingDeviceListBean>>()


    /**
     * Maps devId to the same wrapper instance held in deviceList, so a change made through one is
     * seen in the other.
     */
    private val deviceMap = HashMap<String, DeviceListWrapperBean>()

    //获取设备列表
    fun getDeviceList() = deviceList

    //获取deviceMap
    fun getDeviceMap() = deviceMap

    // 以List类型返回设备列表
    fun getDevices(): List<DeviceListWrapperBean> = deviceList

    //初始化area
    fun initArea(groupId: Long) {
        // Built from the family service's a() value and the group id; a later call replaces the
        // previous area.
        lightingArea = TuyaCommercialLightingArea.newAreaInstance(
            mAbsFamilyService.a(),
            groupId
        )
    }

    // 通过接口名延迟获取服务
    private val mAbsFamilyService: AbsFamilyService by lazy(LazyThreadSafetyMode.NONE) {
        // Looked up by class name on first use, with no lock taken. The cast throws if the
        // registered service has another type.
        ServiceManager.getInstance().getService(AbsFamilyService::class.java.name) as AbsFamilyService
    }
    private val mDeviceService: AbsDeviceService by lazy(LazyThreadSafetyMode.NONE) {
        ServiceManager.getInstance().getService(AbsDeviceService::class.java.name) as AbsDeviceService
    }

    /**
     * Handles the first page of a full query and passes the result to all queued listeners.
     */
    class QueryCallback : ITuyaResultCallback<LightingDeviceListBean> {

        override fun onSuccess(result: LightingDeviceListBean?) {
            handleResult(result)
        }

        /**
         * Clearing isQuerying lets the next queryDeviceList send a new request; each listener is
         * told once and then dropped.
         */
        override fun onError(code: String?, error: String?) {
            isQuerying = false
            for (callback in callbacks) {
                callback.onError(code, error)
            }
            callbacks.clear()
        }

        private fun handleResult(bean: LightingDeviceListBean?) {
            // A null bean only clears the flag, so queued listeners stay in the set until a later
            // query finishes.
            if (bean == null) isQuerying = false
            bean?.let {
                isEnd = bean.isEnd
                offsetKey = bean.offsetKey
                @Suppress("DEPRECATION")
                GlobalScope.launch {
                    //将设备列表转换为UI需要的数据类型，并更新数据源
                    convertDevices(bean)

                    //切换到UI线程，回调该方法
                    @Suppress("DEPRECATION")
                    GlobalScope.launch(AppDispatchers.main()) {
                        // isQuerying is cleared only after the devices have been appended, so
                        // canLoadMore blocks paging until the first page is in deviceList.
                        isQuerying = false
                        callbacks.forEach { it.onSuccess(bean) }
                        callbacks.clear()
                    }

                }
            }
        }
    }

    /**
     * Handles one next page for a single caller and gives back only the newly converted items, not
     * the whole bean.
     */
    class PageQueryCallback(val callback: ITuyaResultCallback<List<DeviceListWrapperBean>>) :
        ITuyaResultCallback<LightingDeviceListBean> {

        override fun onSuccess(result: LightingDeviceListBean?) {
            handleResult(result)
        }

        /**
         * On error the cursor is kept, so the next queryMoreDevices asks for the same offset
         * again; the caller's callback is not called.
         */
        override fun onError(code: String?, error: String?) {
            isPaging = false
        }

        private fun handleResult(bean: LightingDeviceListBean?) {
            // Cleared as soon as the response arrives, not after conversion.
            isPaging = false
            bean?.let {
                isEnd = bean.isEnd
                offsetKey = bean.offsetKey
                @Suppress("DEPRECATION")
                GlobalScope.launch {
                    //将设备列表转换为UI需要的数据类型
                    val data = convertDevices(bean)

                    //切到主线程加载数据
                    @Suppress("DEPRECATION")
                    GlobalScope.launch(AppDispatchers.main()) {
                        callback.onSuccess(data)
                    }
                }
            }
        }
    }


    //查询设备列表
    //callback不为null时加入回调集合；查询进行中时不重复发起查询
    fun queryDeviceList(
        groupId: String?,
        callId: String?,
        callback: ITuyaResultCallback<LightingDeviceListBean>?
    ) {
        // A null callback still starts the query but is not notified.
        callback?.let {
            callbacks.add(callback)
        }
        // A call made while a query is running only joins the listener set, and the pending result
        // is delivered to it.
        if (isQuerying) return

        // Resetting the cursor and end flag makes this a fresh load from the first page.
        offsetKey = "1"
        isEnd = false
        isQuerying = true

        // Old entries are dropped before the request, so the list stays empty until the first page
        // is converted.
        deviceList.clear()
        deviceMap.clear()

        lightingArea?.queryDeviceListInArea(groupId, callId, 20, offsetKey, QueryCallback())

    }

    //加载更多设备
    fun queryMoreDevices(
        devId: String,
        callId: String?,
        callback: ITuyaResultCallback<List<DeviceListWrapperBean>>
    ) {
        // Returns without calling the callback when paging is not allowed.
        if(!canLoadMore()) return
        isPaging = true
        lightingArea?.queryDeviceListInArea(
            devId,
            callId,
            20,
            offsetKey,
            PageQueryCallback(callback)
        )
    }


    //检查是否可以加载更多设备列表
    //当查询设备列表和异步回调处理时，不允许查询更多设备列表
    //当设备未查询完时，允许查询更多设备列表
    private fun canLoadMore(): Boolean {
        // Example: after a first page with isEnd false and no query or page in flight, this is
        // true; any one of the three flags makes it false.
        return !(isEnd || isQuerying || isPaging)
    }


    //将设备列表转化为UI需要的数据类型
    private suspend fun convertDevices(
        bean: LightingDeviceListBean
    ): List<DeviceListWrapperBean> {
        // 收集本次转换的结果
        val data = ArrayList<DeviceListWrapperBean>()
        // Runs parallel to data, so index i in both lists refers to the same device.
        val ids = ArrayList<String>()

        // 切换到后台线程执行耗时的数据构建操作
        withContext(AppDispatchers.io()) {
            for (device in bean.devices) {
                // Devices missing from the SDK's local data are skipped, so a page can yield fewer
                // wrappers than bean.devices holds.
                val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(device.devId) ?: continue

                val wrapperBean: DeviceListWrapperBean =
                    DeviceListWrapperMapper.buildDeviceWrapper(null, mDeviceService, deviceBean)

                data.add(wrapperBean)
                ids.add(device.devId)
            }
        }

        // 切换到主线程更新数据源
        withContext(AppDispatchers.main()) {
            // Example: for a page with devices A and B where A is unknown, data and ids hold only
            // B, and B is added at the end of deviceList and under its id in deviceMap.
            data.forEachIndexed { index, wrapperBean ->
                getDeviceList().add(wrapperBean)
                getDeviceMap()[ids[index]] = wrapperBean
            }
        }
        // Holds only this page's items, not the whole list.
        return data
    }



    /**
     * Returns null for devices no query has loaded, even when the SDK knows them.
     */
    @Synchronized
    fun getDevice(devId: String): DeviceListWrapperBean? {
        if (!deviceMap.containsKey(devId)) return null
        val cacheBean = deviceMap[devId]

        // The cached wrapper is updated in place with fresh device data, so the instance in
        // deviceList changes too; the result is null if the SDK no longer has the device.
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId)?.let {
            DeviceListWrapperMapper.buildDeviceWrapper(cacheBean, mDeviceService, it)
        }
    }

    //清除选择状态
    fun clearChoices() {
        // Changes the shared wrappers in place, so deviceMap entries see the change too.
        deviceList.forEach {
            it.isChoose = false
        }
    }

    //重置数据
    fun reset() {
        isQuerying = false
        isEnd = false

        // With the area cleared, initArea is needed again before the next query sends anything.
        lightingArea = null
        deviceMap.clear()
        deviceList.clear()
    }

}
