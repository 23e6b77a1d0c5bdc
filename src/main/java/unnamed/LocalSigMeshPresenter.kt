/*
 * loadDevices pages through the area's devices and keeps only the sig-mesh ones the SDK's data
 * instance knows, recording their ids in listed. When a scene id is given, the first load fetches
 * the scene once before any page. bindDevices rebuilds the scene's actions from the checked ids
 * and listed, saves the scene through the scene manager, then calls done, which posts the save
 * event and opens the action editor for one bound device. The paging fields offset, nextTime, end,
 * loading and rows are shared between calls and reset on a first load. loadDevices(true) should
 * run before bindDevices, since with an empty listed every existing action is kept.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.alibaba.fastjson.JSON
import com.tuya.sdk.os.lighting.TuyaCommercialLightingScene
import com.tuya.smart.android.base.TuyaSmartSdk
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.scene.SceneBean
import com.tuya.smart.home.sdk.bean.scene.SceneTask
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean
import com.tuya.smart.scene.edit.activity.ActionEditListActivity
import com.tuya.smart.scene.main.bean.LocalMeshDeviceBean
import com.tuya.smart.scene.main.view.ILocalSigMeshView

/**
 * The sig-mesh devices of one area for a local sig-mesh scene ("local_sig_mesh_area_id",
 * "local_sig_mesh_scene_id", "sig_mesh_scene_localId"; mode "bizScene"). Devices already acting
 * in the scene start checked; binding makes the scene a local sig-mesh scene whose actions are
 * the checked devices (each with its current dps), saves it, and closes the scene pages.
 */
class LocalSigMeshPresenter(private val activity: Activity, private val view: ILocalSigMeshView) : BasePresenter() {
    /**
     * Defaults to 1 when the extra is missing; read once at construction.
     */
    private val mode = activity.intent.getIntExtra("bizScene", 1)
    /**
     * 0 when the extra is missing; the area instance below is still built for that id.
     */
    private val areaId = activity.intent.getLongExtra("local_sig_mesh_area_id", 0)
    private val sceneId: String? = activity.intent.getStringExtra("local_sig_mesh_scene_id")
    private val localId: String? = activity.intent.getStringExtra("sig_mesh_scene_localId")
    private val homeId = LightingProjectManager.getInstance().b()
    /**
     * Built once from homeId and areaId; every page query goes through it.
     */
    private val area = TuyaLightingKitSDK.getInstance().newAreaInstance(homeId, areaId)
    /**
     * Set by the first loadDevices when sceneId is given. While null, nothing starts checked and
     * bindDevices saves nothing.
     */
    private var scene: SceneBean? = null
    /**
     * Count of every device returned so far, filtered or not, passed as the next page's offset.
     */
    private var offset = 0
    /**
     * The offsetKey of the last page, passed back with the next query.
     */
    private var nextTime = ""
    /**
     * Copied from the last page's end flag; once true, only a first load queries again.
     */
    private var end = false
    /**
     * True while a page query is in flight; a call made meanwhile is dropped, not queued.
     */
    private var loading = false
    /**
     * Rows already handed to the view, used to offset the checked indices of later pages.
     */
    private var rows = 0
    /**
     * Every sig-mesh device id shown in any page. It is never cleared, not even on a reload, and
     * bindDevices uses it to tell this area's actions from those of other areas.
     */
    private val listed = HashSet<String>()

    fun getMode() = mode

    fun loadDevices(first: Boolean) {
        // A call while a page is loading is ignored; after the last page only a first load goes
        // through.
        if (loading || (end && !first)) return
        val manager = TuyaCommercialLightingScene.getSceneManager()
        // When editing a scene, the first load fetches it and then calls itself again with the
        // scene set, so the bound ids are known before any row is built. With no scene manager the
        // load goes on without the scene.
        if (first && scene == null && sceneId != null && manager != null) {
            manager.getScheduleDetail(sceneId, object : ITuyaResultCallback<SceneBean> {
                override fun onSuccess(result: SceneBean) {
                    scene = result
                    loadDevices(true)
                }

                override fun onError(errorCode: String, errorMessage: String) = view.a(errorMessage)
            })
            return
        }
        if (first) {
            // A first load restarts paging from the beginning.
            offset = 0; nextTime = ""; end = false; rows = 0
        }
        loading = true
        // Ids of devices acting in the scene; empty without a scene, so then nothing starts
        // checked.
        val bound = scene?.actions?.map { it.entityId }?.toSet() ?: emptySet()
        // The running offset and key make each call fetch the page after the last one.
        area.queryDeviceListInArea("", offset, nextTime, object : ITuyaResultCallback<LightingDeviceListBean> {
            override fun onSuccess(result: LightingDeviceListBean) {
                loading = false
                // Counts every returned device, not only the kept ones. Example: a page of 20 with
                // 5 non-mesh devices still moves offset by 20.
                offset += result.devices?.size ?: 0
                nextTime = result.offsetKey ?: ""
                end = result.end
                val page = ArrayList<LocalMeshDeviceBean>()
                for (resp in result.devices ?: emptyList()) {
                    val device = TuyaHomeSdk.getDataInstance().getDeviceBean(resp.devId)
                    // Devices missing from the data instance or not sig-mesh are skipped, so a
                    // page can come out shorter or even empty.
                    if (device == null || !device.isSigMesh) continue
                    listed.add(device.devId)
                    page.add(LocalMeshDeviceBean().apply {
                        devId = device.devId; devName = device.name; iconUrl = device.iconUrl
                        areaName = resp.areaName; productId = device.productId; meshId = device.meshId
                        // A null online state counts as offline.
                        isOnline = device.isOnline == true; isSigMesh = true
                        // A row starts checked, and marked as in the current group, exactly when
                        // the scene already acts on its device.
                        isChecked = devId in bound; isInCurrentGroup = isChecked
                    })
                }
                view.a(page)
                // the devices acting in the scene are chosen, as the user can see
                page.forEachIndexed { i, device -> if (device.isChecked) view.a(true, rows + i) }
                // Example: a first page of 8 kept rows, then a second page whose index 2 is
                // checked, passes index 10.
                rows += page.size
                // Only a first load calls view.b and the second view.a with the page's emptiness;
                // later pages, even empty ones, do not.
                if (first) {
                    view.b(page.isEmpty())
                    view.a(page.isNotEmpty())
                }
            }

            override fun onError(errorCode: String, errorMessage: String) {
                // Clears the flag so a later call can retry; offset and key stay as they were.
                loading = false
                view.a(errorMessage)
            }
        })
    }

    /** Toggles a row; an offline device can't take the scene and is refused. */
    fun checkDevice(bean: LocalMeshDeviceBean?, position: Int) {
        // A null bean passes false for the position.
        if (bean == null) return view.a(false, position)
        // An offline device can still be unchecked; only checking it is refused.
        if (!bean.isOnline && !bean.isChecked) {
            return view.a(activity.getString(R.string.ty_smart_scene_device_offline))
        }
        // Passes the flipped state on but does not change bean.isChecked itself.
        view.a(!bean.isChecked, position)
    }

    fun bindDevices(devices: List<LocalMeshDeviceBean>, devIds: List<String>) {
        val current = scene
        val manager = TuyaCommercialLightingScene.getSceneManager()
        // devices must not be empty, since first() throws on an empty list; every bound device
        // gets the first one's mesh id.
        val meshId = devices.first().meshId
        // The local id comes from the intent, else the scene's stored sigMeshLocalId, else a value
        // derived from the scene id.
        val sceneLocalId = localId ?: current?.extraInfo?.get("sigMeshLocalId")?.toString()
            ?: Integer.toHexString(0x8000 + (Math.abs((current?.id ?: "").hashCode()) % 0x4000))
        // Without a loaded scene or a manager nothing is saved, but done still runs and posts the
        // events.
        if (current == null || manager == null) {
            return done(meshId, sceneLocalId, devIds)
        }
        // Actions on devices of other areas stay; this area's devices act only if checked.
        val kept = (current.actions ?: emptyList()).filter { it.entityId in devIds || it.entityId !in listed }
        // Existing actions keep their settings. Example: with listed {A, B} and devIds [A], an
        // action on B is dropped, while the actions on A and on C from another area stay.
        val actions = ArrayList<SceneTask>(kept)
        for (devId in devIds) {
            if (actions.none { it.entityId == devId }) {
                // Ids the data instance does not know get no action.
                val device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId) ?: continue
                actions.add(SceneTask().apply {
                    entityId = devId; entityName = device.name; productId = device.productId; areaId = this@LocalSigMeshPresenter.areaId
                    // The new action takes the device's current dps, copied into a new map.
                    actionExecutor = "dpIssue"; executorProperty = HashMap(device.dps ?: emptyMap())
                })
            }
        }
        current.actions = actions
        // Builds a new map from extraInfo, keeping its other keys and adding the three sig-mesh
        // keys.
        current.extraInfo = HashMap(current.extraInfo ?: emptyMap()).apply {
            put("localSigMesh", true); put("sigMeshLocalId", sceneLocalId); put("sigMeshMeshId", meshId)
        }
        // Closed again by done on success or by onError on failure.
        LoadingUtils.showLoading(activity)
        manager.updateSchedule(homeId, current, object : ITuyaResultCallback<SceneBean> {
            // The returned scene is not used; scene already holds the new actions because the same
            // object was edited.
            override fun onSuccess(result: SceneBean) = done(meshId, sceneLocalId, devIds)
            override fun onError(errorCode: String, errorMessage: String) {
                LoadingUtils.dismissLoading()
                view.a(errorMessage)
            }
        })
    }

    /**
     * Closes the loader, posts the save event and a CounterBox, then opens the action editor for
     * the first scene action on a bound device.
     */
    private fun done(meshId: String?, sceneLocalId: String, devIds: List<String>) {
        LoadingUtils.dismissLoading()
        // The id list is copied, so the posted event does not follow later changes to devIds.
        TuyaSmartSdk.getEventBus().post(LocalSigMeshSaveModel(sceneId, sceneLocalId, meshId, ArrayList(devIds)))
        TuyaSmartSdk.getEventBus().post(CounterBox(0))
        // The bound devices' dp values are then set in the scene's task list, and sent to them.
        val task = scene?.actions?.firstOrNull { it.entityId in devIds } ?: return
        // An empty map replaces null, so the task reaches the editor with a non-null map.
        task.actionDisplayNew = task.actionDisplayNew ?: HashMap()
        // The task travels as a JSON string, together with the scene id, the local id and the
        // bound device ids.
        activity.startActivity(Intent(activity, ActionEditListActivity::class.java)
            .putExtra("extra_task_data", JSON.toJSONString(task)).putExtra("extra_product_id", task.productId)
            .putExtra("extra_scene_id", sceneId).putExtra("extra_is_local_sig_mesh", true)
            .putExtra("extra_local_sig_mesh_local_id", sceneLocalId).putExtra("extra_local_sig_mesh_dev_ids", ArrayList(devIds)))
    }

    /** Mode 1: hands the chosen device ids (JSON) back to the caller. */
    fun returnResult(devIds: String) {
        // devIds is passed on as given.
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("extra_local_sig_mesh_dev_ids", devIds))
        activity.finish()
    }
}
