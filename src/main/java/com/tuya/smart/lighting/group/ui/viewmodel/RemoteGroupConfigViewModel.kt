/*
 * Pages through a server-side list of devices matched to one device (mDevId) within an area, and
 * turns each entry into a HierarchyDataBean row whose enabled state and switch icon follow that
 * device's live status. getIntentData must run first: it fixes the ids and filters every request
 * uses, registers the status listener and builds the mesh local group. initModel then supplies the
 * mesh and Zigbee models that deleteDevice needs, and refreshData loads the first page. Removing a
 * device goes through the mesh model or, via mHandler, the Zigbee model, then saves the new bind
 * relation on the server and reloads. Results reach the view only through the posted LiveData
 * fields, and rows are shared with the listener through hierarchyDataBeanMap.
 */
package com.tuya.smart.lighting.group.ui.viewmodel

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener
import com.tuya.smart.group.usecase.bean.MeshGroupFailBean
import com.tuya.smart.group.usecase.callback.IMeshOperateGroupListener
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.group.ui.R
import com.tuya.smart.lighting.group.ui.bean.QueryExtentParamsBean
import com.tuya.smart.lighting.group.ui.view.RemoteGroupConfigActivity
import com.tuya.smart.lighting.sdk.bean.SceneMatchedDeviceBean
import com.tuya.smart.sdk.api.ITuyaGroup
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupDeviceBean
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import unnamed.BaseViewModel
import unnamed.MeshGroupDeviceListModel
import unnamed.MicroContext
import unnamed.MutableLiveData
import unnamed.PagedResult
import unnamed.LightingProjectManager as ProjectManager
import unnamed.ServiceLocator
import unnamed.ZigbeeControllerGroupModel

class RemoteGroupConfigViewModel : BaseViewModel() {
    private var mDeviceService: AbsDeviceService? = null
    private var mMeshGroupDeviceListModel: MeshGroupDeviceListModel? = null
    private var mZigbeeControllerGroupModel: ZigbeeControllerGroupModel? = null

    /**
     * Read with a default of 0; deleteDevice acts only on 2 (mesh path) and 3 (Zigbee path), so
     * any other value makes a delete do nothing.
     */
    private var mGroupType: Int? = null
    private var mLocalId: String? = null
    private var mDevId: String? = null
    private var mCategoryCode: String? = null
    private var mMeshId: String? = null

    /**
     * Taken from the cached bean of mDevId, or 0 when that device is unknown; it builds the area
     * instance and also goes into the query's extension JSON.
     */
    private var mAreaId = 0L
    private var offset = 1   //页码
    private var mVendorId: String? = null
    /**
     * For group type 2, type "1" drops pccs and type "0" drops categories before they are
     * serialized into the query, so only one filter list is sent.
     */
    private var pccs: ArrayList<String>? = null
    private var categories: ArrayList<String>? = null
    private var mType: String? = null

    /**
     * Page size sent with every list request, paired with offset as the page number.
     */
    val limit = 20 //分页默认值

    //列表数据
    val dataList = MutableLiveData<PagedResult<Boolean, List<HierarchyDataBean>>>()

    // 页面状态：1 表示无数据，3 表示有数据
    val viewStatus = MutableLiveData<Int>()

    /**
     * Carries no data; a true value only tells the view to redraw rows that were changed in place.
     */
    val notify = MutableLiveData<Boolean>()

    val removeDeviceId = MutableLiveData<String>()


    //可以加载下一页，如果不能加载下一页，请勿调用服务端接口
    private var enableLoadMore = true

    /**
     * Set when the mesh removal reports at least one failed device; the server bind relation is
     * then left unsaved.
     */
    val failDialog = MutableLiveData<Boolean>()
    // true 为正在处理中，false为未在处理中
    val processDialogStatus = MutableLiveData<Boolean>()

    /**
     * Maps devId to its row for status updates. Every loaded page adds to it and a repeated devId
     * replaces the older row; refreshData does not clear it, only onCleared does.
     */
    val hierarchyDataBeanMap = ConcurrentHashMap<String, HierarchyDataBean>()

    private var mMeshLocalGroup: ITuyaBlueMeshGroup?=null

    val errorMsg = MutableLiveData<String>()

    /**
     * Maps devId to one switch dp code, filled at most once per device by cacheProductBean.
     */
    private val switchCodeMap = ConcurrentHashMap<String, String>()

    /**
     * The device bean lookup happens after mDevId is read; an unknown device leaves mMeshId null
     * and the area at 0, which both the mesh group and the area requests then use.
     */
    fun getIntentData(bundle: Bundle) {
        mGroupType = bundle.getInt("extra_group_type", 0)
        mLocalId = bundle.getString("extra_local_group_id")
        mDevId = bundle.getString("extra_dev_id")
        mCategoryCode = bundle.getString("categoryCode")
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId)
        mMeshId = deviceBean?.meshId
        mAreaId = deviceBean?.areaId ?: 0L
        mVendorId = bundle.getString("extra_vendor_id")
        pccs = bundle.getStringArrayList("pccs")
        categories = bundle.getStringArrayList("codes")
        mType = bundle.getString("type")
        // Example for type 2: an empty type replaces categoryCode with the local group id and
        // keeps both filter lists, while "1" keeps only categories and "0" keeps only pccs.
        if (mGroupType==2) {
            //未指定类型时，以本地分组 id 作为 categoryCode
            if (mType.isNullOrEmpty()){
                mCategoryCode = mLocalId
            }else if (mType == "1"){
                pccs = null
            }else if (mType == "0"){
                categories = null
            }
        }
        // If no service is found, the listener is not registered, switch icons are never set and
        // onSwitchClick only logs.
        mDeviceService = ServiceLocator.getInstance().findService(AbsDeviceService::class.java.name) as AbsDeviceService?
        mDeviceService?.registerDeviceListener(mOnDeviceStatusListener, null)

        mMeshLocalGroup =
            TuyaHomeSdk.newBlueMeshLocalGroupInstance(mLocalId, mMeshId, "FFFF")
    }

    /**
     * mHandler is created as a SafeHandler, so the cast holds; the Zigbee model is the one that
     * receives it. Both models stay null until this runs, and deleteDevice then does nothing.
     */
    fun initModel(mRemoteGroupConfigActivity: RemoteGroupConfigActivity) {
        val context: Context = mRemoteGroupConfigActivity
        mMeshGroupDeviceListModel = MeshGroupDeviceListModel(context)
        mZigbeeControllerGroupModel = ZigbeeControllerGroupModel(context, mHandler as SafeHandler)
    }

    /**
     * 加载更多数据
     */
    fun loadMoreData() {
        // The page number is incremented before the request; it is rolled back on error but not on
        // an empty page, so after an empty page the next load-more asks for the page after it.
        offset++
        queryRemoteDeviceList(false)
    }

    /**
     * 刷新数据，从第一页重新加载
     */
    fun refreshData() {
        offset = 1// 初始化页码
        enableLoadMore = true // 初始化可以加载更多
        queryRemoteDeviceList(true)
    }


    /*分页查询设备列表*/
    private fun queryRemoteDeviceList(refresh: Boolean) {
        // A refresh always runs; once an empty page clears enableLoadMore, load-more requests are
        // skipped until refreshData sets it again.
        if (!refresh && !enableLoadMore) {
            // 不是全部刷新，而且不能加载更多，请跳过
            return
        }
        // Every branch of the callback below posts false again, so the progress state is always
        // cleared when the request ends.
        processDialogStatus.postValue(true)
        val queryExtentJson : String = JSON.toJSONString(QueryExtentParamsBean(mAreaId, pccs, categories, 1,mType))
        TuyaCommercialLightingArea
            .newAreaInstance(ProjectManager.getInstance().currentProjectId, mAreaId)
            .getRemoteDeviceList(mDevId, mCategoryCode,queryExtentJson,limit,offset.toString(), object : ITuyaResultCallback<SceneMatchedDeviceBean?> {
                override fun onSuccess(
                    sceneMatchedDeviceBeanList: SceneMatchedDeviceBean?
                ) {
                    // 成功回调
                    processDialogStatus.postValue(false)

                    val groupDeviceBeanList : MutableList<GroupDeviceBean> = mutableListOf()
                    // An empty page stops further load-more in both cases; the view shows an empty
                    // state only when it is the first page, otherwise a "no more data" message.
                    if (sceneMatchedDeviceBeanList?.list == null || sceneMatchedDeviceBeanList.list.isEmpty()) {
                        // 无数据
                        if (offset == 1) {
                            // 空白页面状态
                            viewStatus.postValue(1)
                        } else {
                            errorMsg.postValue(
                                MicroContext.getApplication().resources.getString(R.string.lighting_no_more_data)
                            )
                        }
                        enableLoadMore = false
                        return
                    }
                    //将数据转换为GroupDeviceBean
                    for (remoteControlDeviceBean in sceneMatchedDeviceBeanList.list) {
                        val groupDeviceBean = GroupDeviceBean()
                        groupDeviceBean.devId = remoteControlDeviceBean.deviceInfo.devId
                        groupDeviceBean.iconUrl = remoteControlDeviceBean.deviceInfo.iconUrl
                        groupDeviceBean.name = remoteControlDeviceBean.deviceInfo.name
                        groupDeviceBean.areaName = remoteControlDeviceBean.deviceInfo.areaName
                        groupDeviceBeanList += groupDeviceBean
                    }

                    if (groupDeviceBeanList.isEmpty()) {
                        // 空白页面
                        viewStatus.postValue(1)
                    } else {
                        val listData = CopyOnWriteArrayList<HierarchyDataBean>()
                        for (groupDeviceBean in groupDeviceBeanList) {
                            val areaBean = HierarchyDataBean()
                            areaBean.type = 1
                            areaBean.isChecked = groupDeviceBean.isChecked
                            areaBean.iconUrl = groupDeviceBean.iconUrl
                            areaBean.name = groupDeviceBean.name
                            areaBean.tag = groupDeviceBean
                            // Status and icon are filled before the row is published, so the first
                            // render already reflects whether the device is online.
                            updateDpStatus(groupDeviceBean.devId, areaBean)

                            cacheProductBean(groupDeviceBean)
                            listData.add(areaBean)
                            // Registering the row lets the status listener update this same object
                            // later and post notify.
                            hierarchyDataBeanMap[groupDeviceBean.devId] = areaBean
                        }
                        viewStatus.postValue(3)

                        // The refresh flag travels with the rows so the observer can tell a reload
                        // from an appended page.
                        dataList.postValue(PagedResult(refresh, listData))
                    }
                }

                // A failed load-more rolls the page back so the next attempt asks again: offset 3
                // fails, drops to 2, and the next loadMore requests 3 once more.
                override fun onError(errorCode: String, errorMessage: String) {
                    // 错误回调
                    if (!refresh) {
                        offset--
                    }
                    processDialogStatus.postValue(false)
                    errorMsg.postValue(errorMessage)
                }
            })
    }



    /**
     * Needs the full chain from device bean to dpCodeSchemaMap; if any link is null nothing is
     * cached, so a later page tries the device again.
     */
    private fun cacheProductBean(f: GroupDeviceBean?) {
        if (f == null) return
        if (switchCodeMap.containsKey(f.devId)) return
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(f.devId)
        if (deviceBean == null || deviceBean.productBean == null || deviceBean.productBean.schemaInfo == null || deviceBean.productBean.schemaInfo.dpCodeSchemaMap == null) {
            return
        }
        val dpCodeSchemaMap = deviceBean.productBean.schemaInfo.dpCodeSchemaMap
        // 记录开关类 dp code（排除总开关），多个时以最后一个为准
        for ((dpCode) in dpCodeSchemaMap) {
            if (!dpCode.startsWith("switch")) {
                continue
            }
            if (TextUtils.equals(dpCode, "switch_all")) {
                continue
            }
            switchCodeMap[f.devId] = dpCode
        }
    }

    /**
     * The online flag is always written first; the icon is set only when a parse bean is
     * available, so a missing service leaves the icon as it was.
     */
    private fun updateDpStatus(devId: String?, areaBean: HierarchyDataBean?) {
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        if (deviceBean == null || areaBean == null) {
            return
        }
        //能否控制，若不在线，则置灰区域且不显示图标
        areaBean.isEnable = deviceBean.isOnline
        if (mDeviceService == null) return
        val clientParse = mDeviceService?.getClientParseBean(deviceBean) ?: return

        if (!areaBean.isEnable) {
            areaBean.rightIconResId = 0 //不显示图标
        } else {
            // Status 0 hides the icon, 1 and 2 pick the on and off drawables, and any other value
            // leaves the previous icon in place.
            when (clientParse.switchStatus) {
                0 -> {
                    areaBean.rightIconResId = 0 //不显示图标
                }

                1 -> {
                    areaBean.rightIconResId = R.drawable.uispecs_switch_on
                }

                2 -> {
                    areaBean.rightIconResId = R.drawable.uispecs_switch_off
                }
            }
        }
    }

    /**
     * 设备状态实时刷新
     */
    private val mOnDeviceStatusListener: OnDeviceStatusListener = object : OnDeviceStatusListener {
        // Devices not on a loaded page are ignored, and notify is posted only for a row that was
        // updated.
        override fun onStatusChanged(devId: String, online: Boolean) {
            if (hierarchyDataBeanMap.containsKey(devId)) {
                val areaBean = hierarchyDataBeanMap[devId]
                updateDpStatus(devId,areaBean)
                notify.postValue(true)
            }
        }

        override fun onDevInfoUpdate(devId: String) {

        }

        // notify is posted even when devId has no row, because updateDeviceDp then does nothing.
        override fun onDpUpdate(devId: String, dps: String) {
            updateDeviceDp(devId)
            notify.postValue(true)
        }
    }

    private fun updateDeviceDp(devId: String) {
        val areaBean = hierarchyDataBeanMap[devId]
        if (areaBean != null) {
            updateDpStatus(devId,areaBean)
        }
    }

    /**
     * The dps published are taken unchanged from the service's switch parse bean; this method does
     * not compute the target state itself. An unknown device returns silently.
     */
    fun onSwitchClick(devId: String?) {
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId) ?: return
        val parseBean = mDeviceService?.getClientParseBean(deviceBean)
        if (parseBean != null) {
            val dps = parseBean.switchDpParseBean.dps
            mDeviceService?.publishDps(deviceBean.devId, dps, null)
        } else {
            L.d("RemoteGroupConfigViewModel", "onSwitchClick can not found data.")
        }
    }

    /**
     * Unregisters the listener that getIntentData registered, so status callbacks stop reaching
     * this cleared model.
     */
    override fun onCleared() {
        super.onCleared()
        hierarchyDataBeanMap.clear()
        mDeviceService?.unregisterDeviceListener(mOnDeviceStatusListener, null)
    }


    /**
     * The device is wrapped in a new DeviceBean holding only its name and id, passed as the second
     * list with an empty first list. The progress state is cleared later by the server save's
     * callbacks.
     */
    private fun operateSigMeshDevice(areaBean: HierarchyDataBean) {
        processDialogStatus.postValue(true)
        val groupDeviceBean = areaBean.tag as GroupDeviceBean
        val list = java.util.ArrayList<DeviceBean>()
        val bean = DeviceBean()
        bean.name = areaBean.name
        bean.devId = groupDeviceBean.devId
        list.add(bean)
        if (mMeshGroupDeviceListModel != null) {
            mMeshGroupDeviceListModel!!.operateGroupDevices(mMeshLocalGroup as ITuyaGroup?, ArrayList(), list, object : IMeshOperateGroupListener {
                override fun operateSuccess(deviceBean: DeviceBean, i: Int) {
                    L.d("RemoteGroupConfigViewModel", "operateSuccess bean:" + deviceBean.name + "success " + i)
                }

                // The whole failure list goes to the sync step, which refuses to save when it is
                // non-empty; each failure is then logged by name.
                override fun operateFinish(failGroupDeviceList: java.util.ArrayList<MeshGroupFailBean>) {
                    syncSigMeshDeviceBindingChange(areaBean, failGroupDeviceList)
                    var fail: MeshGroupFailBean
                    for (failGroupDeviceBean in failGroupDeviceList) {
                        fail = failGroupDeviceBean as MeshGroupFailBean
                        L.e("RemoteGroupConfigViewModel", "opera}teFinish fail:" + fail.name)
                    }
                }

                override fun operateFail(deviceBean: DeviceBean, i: Int) {
                    L.d("RemoteGroupConfigViewModel", "operate Fail bean:" + deviceBean.name + "success " + i)
                }
            })
        }
    }

    /**
     * The model was given mHandler in initModel, and mHandler is where a successful removal's
     * server sync is started.
     */
    private fun operateZigBeeDevice(areaBean: HierarchyDataBean) {
        val localAddDeviceIdList = mutableListOf<String>()
        val groupDeviceBean = areaBean.tag as GroupDeviceBean
        localAddDeviceIdList.add(groupDeviceBean.devId)
        if (mZigbeeControllerGroupModel != null) {
            mZigbeeControllerGroupModel!!.removeGroupDevices(
                mMeshId,
                mLocalId,
                localAddDeviceIdList
            )
        }
        processDialogStatus.postValue(true)
    }


    // ==========================以下代码用于蓝牙分组，删除组设备，应该在删除成功才调用
    fun syncSigMeshDeviceBindingChange(
        areaBean: HierarchyDataBean,
        failGroupDeviceList: ArrayList<MeshGroupFailBean>
    ) {
        // A single failed device blocks the save, so the server keeps the old binding and the list
        // is not reloaded.
        if (failGroupDeviceList.isNotEmpty()) {
            failDialog.postValue(true)
            return
        }

        val arrayListDevID = mutableListOf<String>()
        val groupDeviceBean = areaBean.tag as GroupDeviceBean
        arrayListDevID.add(groupDeviceBean.devId)
        //转为 JSON 数组字符串
        val delTagBothect = com.alibaba.fastjson.JSONObject.toJSON(arrayListDevID)
        val groupCode: String = delTagBothect.toString()
        //扩展参数
        var typeJson = JSONObject().apply {
            put("type",mType)
        }
        // On success refreshData reloads from page 1, so the removed device's row disappears from
        // the list.
        TuyaCommercialLightingArea
            .newAreaInstance(ProjectManager.getInstance().currentProjectId, mAreaId)
            .saveRemoteDeviceBindRelation(mDevId,mCategoryCode,null,groupCode,typeJson.toJSONString(),
                object : ITuyaResultCallback<Boolean?> {
                    override fun onSuccess(
                        result: Boolean?
                    ) { // 成功回调
                        refreshData()
                        processDialogStatus.postValue(false)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) { // 错误回调
                        errorMsg.postValue( errorMessage)
                        processDialogStatus.postValue(false)
                    }
                })
    }


    /**
     * Group type 2 removes through the mesh model and 3 through the Zigbee model; other types,
     * including a null type, do nothing.
     */
    fun deleteDevice(areaBean: HierarchyDataBean) {
        if (mGroupType != null && mGroupType == 2) {
            operateSigMeshDevice(areaBean)
        } else if (mGroupType != null && mGroupType == 3) {
            operateZigBeeDevice(areaBean)
        }
    }

    /**
     * Runs on the main looper. For what 3 the error of the Result is shown; for what 4 the Result
     * carries a ZigbeeGroupCreateResultBean with success and failure id lists.
     */
    private val mHandler: Handler = object : SafeHandler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            msg ?: return
            when (msg.what) {
                3 -> {
                    val result = msg.obj as Result
                    processDialogStatus.postValue( false)
                    errorMsg.postValue(  result.error)
                }
                4 -> {
                    val result = msg.obj as Result
                    val bean = (result.obj as ZigbeeGroupCreateResultBean)
                    val addDeviceIdList = bean.success
                    val failDeviceIdList = bean.failure
                    // Only the first id of the success and failure lists is acted on, so one
                    // removal is synced per message; an empty list is skipped.
                    if (!addDeviceIdList.isNullOrEmpty() && addDeviceIdList[0]!=null) {
                        syncZigBeeDeviceBindingChange(addDeviceIdList[0])
                    }

                    // A failure clears the progress state and shows the error of the same Result;
                    // a success, by contrast, leaves the progress state on until the server save
                    // finishes.
                    if (!failDeviceIdList.isNullOrEmpty() && failDeviceIdList[0]!=null) {
                        processDialogStatus.postValue(false)
                        errorMsg.postValue( (msg.obj as Result).error)
                    }
                }
                else -> {}
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Builds a one-element org.json array, for example ["dev1"], and saves it with an empty string
     * as the third argument and no extension JSON, unlike the mesh path, which passes the type.
     */
    fun syncZigBeeDeviceBindingChange(delDeviceId: String) {
        // 将 delDeviceId 同步到服务端
        val deleteDeviceIds = JSONArray().put(delDeviceId).toString()
        TuyaCommercialLightingArea
            .newAreaInstance(ProjectManager.getInstance().currentProjectId, mAreaId)
            .saveRemoteDeviceBindRelation(mDevId,mCategoryCode,"",deleteDeviceIds,null,
                object : ITuyaResultCallback<Boolean?> {
                    override fun onError(errorCode: String, errorMessage: String) {
                    // 错误回调
                    processDialogStatus.postValue(false)
                    errorMsg.postValue(errorMessage)
                }

                override fun onSuccess(result: Boolean?) { // 成功回调
                    processDialogStatus.postValue(false)
                    // Reloading from page 1 also re-enables load-more, and the removed device then
                    // no longer appears in the list.
                    refreshData() // 同步成功后，刷新页面
                }
            })
    }
}
