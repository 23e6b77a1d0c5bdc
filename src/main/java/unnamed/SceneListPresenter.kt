package unnamed

import android.content.Context
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.scene.SceneBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.api.ILightingArea
import com.tuya.smart.lighting.view.ISceneListView
import com.tuya.smart.scene.api.SceneDataService
import com.tuya.smart.sdk.api.ISmartUpdateListener

/**
 * Presenter for one area's scene list; reloads when scenes change or device info updates, and
 * releases every listener and service in onDestroy.
 */
class SceneListPresenter(
    private val areaId: Long,
    var sceneListView: ISceneListView?,
    private var context: Context?
) : BasePresenter() {
    private val mDeviceService: AbsDeviceService by lazy(LazyThreadSafetyMode.NONE) {
        ServiceManager.getInstance().get(AbsDeviceService::class.java.name) as AbsDeviceService
    }

    private val mSceneService: SceneDataService by lazy(LazyThreadSafetyMode.NONE) {
        ServiceManager.getInstance().get(SceneDataService::class.java.name) as SceneDataService
    }
    /**
     * Read once at construction, so a later project switch does not retarget this presenter's
     * area.
     */
    private var projectId: Long = LightingProjectManager.getInstance().b()

    private var lightingArea: ILightingArea? =
        TuyaLightingKitSDK.getInstance().newAreaInstance(projectId, areaId)

    private var smartUpdateListener: ISmartUpdateListener? = object : ISmartUpdateListener {

        override fun onSmartUpdateListener() {
            loadScenes()
        }

        override fun onCollectionsUpdateListener() {

        }
    }
    private val deviceStatusListener = object : OnDeviceStatusListener {
        override fun onDevInfoUpdate(devId: String) {
            loadScenes()
        }

        override fun onDpUpdate(devId: String, dpStr: String) {

        }

        override fun onStatusChanged(devId: String, online: Boolean) {

        }

    }
    /**
     * Guards loadScenes so overlapping refreshes from both listeners start only one request at a
     * time.
     */
    private var loading = false


    init {
        TuyaHomeSdk.getSceneManagerInstance().registerSmartUpdateListener(smartUpdateListener)
        mDeviceService.a(deviceStatusListener, null)
    }

    fun loadScenes() {
        // A call made while a request is in flight is dropped, not queued, so a change arriving
        // mid-load is not fetched again.
        if (loading) {
            return
        }
        // If lightingArea is null no callback ever runs and this flag stays true, blocking every
        // later load.
        loading = true
        lightingArea?.getSceneList(object : ITuyaResultCallback<List<SceneBean>> {
            override fun onSuccess(result: List<SceneBean>) {
                sceneListView?.showSceneList(result)
                // Reset only inside the callbacks, so a callback that never arrives leaves loading
                // stuck.
                loading = false
                mSceneService.a(true, result)
            }

            override fun onError(errorCode: String, errorMessage: String) {
                sceneListView?.showMessage(errorCode, errorMessage)
                loading = false
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null assignment below makes a second onDestroy skip the unregister.
        if (null != smartUpdateListener) {
            TuyaHomeSdk.getSceneManagerInstance()
                .unRegisterSmartUpdateListener(smartUpdateListener)
            smartUpdateListener = null
        }
        lightingArea?.onDestroy()
        mSceneService.a(false, null)
        mSceneService.onDestroy()
        mDeviceService.b(deviceStatusListener, null)
        mDeviceService.onDestroy()
    }
}
