/*
 * Loads one lighting area's scene list for ISceneListView and, in its search role, pages through
 * the project's scenes to filter them by name. The area instance is built at construction.
 * Smart-update callbacks and device-info updates both call loadScenes. Search results live in the
 * shared SceneManager.searchResults list: search clears it, searchMore appends to it, and
 * updateScene replaces entries in place.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.sdk.os.lighting.TuyaCommercialLightingScene
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.scene.SceneBean
import com.tuya.smart.home.sdk.bean.scene.ScenePagingListBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.api.ILightingArea
import com.tuya.smart.lighting.view.ISceneListView
import com.tuya.smart.scene.api.SceneDataService
import com.tuya.smart.scene.base.bean.SmartSceneBean
import com.tuya.smart.scene.main.view.ISceneListView as ISceneSearchView
import com.tuya.smart.sdk.api.ISmartUpdateListener

/**
 * Presenter for one area's scene list, and (second constructor) for the scene search page; reloads when scenes change or device info updates, and
 * releases every listener and service in onDestroy.
 */
class SceneListPresenter(
    private val areaId: Long,
    var sceneListView: ISceneListView?,
    private var context: Context?
) : BasePresenter() {
    /**
     * NONE skips locking, so first use must come from one thread; init touches mDeviceService, so
     * it is resolved during construction.
     */
    private val mDeviceService: AbsDeviceService by lazy(LazyThreadSafetyMode.NONE) {
        ServiceManager.getInstance().get(AbsDeviceService::class.java.name) as AbsDeviceService
    }

    private val mSceneService: SceneDataService by lazy(LazyThreadSafetyMode.NONE) {
        ServiceManager.getInstance().get(SceneDataService::class.java.name) as SceneDataService
    }
    private var projectId: Long = LightingProjectManager.getInstance().b()

    private var lightingArea: ILightingArea? =
        TuyaLightingKitSDK.getInstance().newAreaInstance(projectId, areaId)

    /**
     * Nullable so that onDestroy can drop it after unregistering. Only smart updates reload the
     * scenes, and collection updates are ignored.
     */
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
     * True from the request until either callback runs. Triggers that arrive in between are
     * dropped rather than queued, so a change made mid-request does not cause a second load.
     */
    private var loading = false


    init {
        TuyaHomeSdk.getSceneManagerInstance().registerSmartUpdateListener(smartUpdateListener)
        mDeviceService.a(deviceStatusListener, null)
    }

    fun loadScenes() {
        if (loading) {
            return
        }
        loading = true
        lightingArea?.getSceneList(object : ITuyaResultCallback<List<SceneBean>> {
            override fun onSuccess(result: List<SceneBean>) {
                sceneListView?.showSceneList(result)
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
        // smartUpdateListener is nulled after unregistering, so a repeated onDestroy skips that
        // step.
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

    // ---- scene search (ManualAndSmartSearchFragment) ----

    /**
     * The search page's presenter: it searches the current project's manual scenes (the screen's
     * "type" 0) or smart scenes (any other type) by name.
     */
    constructor(activity: Activity, searchView: ISceneSearchView) : this(0L, null, activity) {
        // The primary constructor has already run with area id 0 and a null list view, so init
        // registered the smart-update listener for this search presenter too.
        this.searchView = searchView
        // A missing extra gives 0, so the search defaults to manual scenes.
        searchType = activity.intent.getIntExtra("type", 0)
    }

    /**
     * These initializers run with the primary constructor, before the secondary constructor's
     * body, so the searchView and searchType set there are kept.
     */
    private var searchView: ISceneSearchView? = null
    private var searchType = 0
    private var defaultBackgrounds: List<String> = emptyList()
    private var searchKeyword = ""
    /**
     * searchOffset is the index of the next page's first scene. searchTotal is the reported total,
     * which search sets to Int.MAX_VALUE so that the first fetch can pass.
     */
    private var searchOffset = 0
    private var searchTotal = 0

    /** Backgrounds handed, in turn, to found scenes that have none. */
    fun setDefaultBackgrounds(backgrounds: ArrayList<String>) {
        defaultBackgrounds = backgrounds
    }

    /** A new search: drops the last results, then fetches the first page holding scenes named like [keyword]. */
    fun search(page: String, keyword: String, limit: Int, enable: Boolean, detail: Boolean, showLoading: Boolean) {
        SceneManager.getInstance().clearSearchResults()
        searchKeyword = keyword
        searchOffset = 0
        searchTotal = Int.MAX_VALUE
        searchMore(page, keyword, limit, enable, detail, showLoading)
    }

    /**
     * The next [limit] scenes of the current search's list, keeping those whose names hold the keyword
     * (case ignored); a page with no match is passed over until one matches or the list ends.
     */
    fun searchMore(page: String, keyword: String, limit: Int, enable: Boolean, detail: Boolean, showLoading: Boolean) {
        val manager = TuyaCommercialLightingScene.getSceneManager()
        // The call returns silently for a stale keyword, an exhausted list or no manager. Before
        // any search, searchTotal is 0, so nothing is fetched.
        if (keyword != searchKeyword || searchOffset >= searchTotal || manager == null) {
            return
        }
        if (showLoading) searchView?.showLoading()
        val callback = object : ITuyaResultCallback<ScenePagingListBean> {
            override fun onSuccess(result: ScenePagingListBean) {
                if (showLoading) searchView?.hideLoading()
                // A reply for an older keyword is dropped after the loader is hidden, so a
                // superseded search cannot add results.
                if (keyword != searchKeyword) return
                val results = SceneManager.getInstance().searchResults
                val first = results.size
                searchTotal = result.totalCount
                // The offset advances by limit, not by the number returned or kept. With limit 20
                // and total 45, pages start at 0, 20 and 40, then 60 ≥ 45 stops.
                searchOffset += limit
                result.datas.orEmpty().filter { it.name?.contains(keyword, true) == true }
                    .forEach { results.add(smartScene(it, results.size)) }
                // If a page yields no matches, the next page is fetched at once. The view hears
                // only when scenes were added or the list ran out, and it gets first, the index
                // where the new matches start.
                if (results.size == first && searchOffset < searchTotal) {
                    searchMore(page, keyword, limit, enable, detail, showLoading)
                } else {
                    searchView?.onSceneListChanged(first)
                }
            }

            override fun onError(errorCode: String, errorMessage: String) {
                if (showLoading) searchView?.hideLoading()
                searchView?.showToast(errorMessage)
            }
        }
        val homeId = LightingProjectManager.getInstance().b()
        if (searchType == 0) {
            manager.getScheduleListOnPaging(homeId, page, limit.toString(), searchOffset, limit, enable, detail, callback)
        } else {
            manager.getLinkageListOnPaging(homeId, page, limit.toString(), searchOffset, limit, enable, detail, callback)
        }
    }

    /** Puts a changed scene in place of its copy in the search results. */
    fun updateScene(bean: SmartSceneBean) {
        val results = SceneManager.getInstance().searchResults
        // Matching is by id. A scene that is not in the results is ignored and the view is not
        // told.
        val index = results.indexOfFirst { it.id == bean.id }
        if (index >= 0) {
            results[index] = bean
            searchView?.onSceneListChanged(index)
        }
    }

    private fun smartScene(scene: SceneBean, index: Int): SmartSceneBean =
        (JSON.toJSON(scene) as JSONObject).toJavaObject(SmartSceneBean::class.java).apply {
            if (background.isNullOrEmpty() && defaultBackgrounds.isNotEmpty()) {
                // Backgrounds cycle by position: with 3 defaults, results 0, 1, 2 and 3 get
                // defaults 0, 1, 2 and 0.
                background = defaultBackgrounds[index % defaultBackgrounds.size]
            }
        }
}
