/*
 * Pages an area's group packs through the commercial lighting area API and drives an
 * IGroupListView with the results. initArguments must run first to set the home and area ids, or
 * every load returns at once. A refresh starts from a null offset key, and loadMore goes on from
 * the key the last page returned until a short page sets end. The loading flag keeps requests from
 * overlapping, and the destroyed flag keeps callbacks away from the view after onDestroy.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea
import com.tuya.sdk.os.lighting.TuyaCommercialLightingGroupPack
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper
import com.tuya.smart.lighting.sdk.bean.GroupPackBean
import com.tuya.smart.lighting.sdk.bean.GroupPackListBean
import com.tuya.smart.lighting.view.IGroupListView
import com.tuya.smart.sdk.api.IResultCallback

/**
 * The group packs of one area for GroupListFragment: pages of 20, kept in GroupPackCache so that
 * batch editing starts from what the list has loaded and pages on from its offset key.
 */
class GroupListPresenter(private val view: IGroupListView) {
    private var homeId = -1L
    private var areaId = -1L
    /**
     * Null means the next request fetches the first page, and onSuccess also relies on it to tell
     * a first page from a later one.
     */
    private var offsetKey: String? = null
    private var loading = false
    /**
     * Set when a page brings fewer than 20 packs; only a refresh clears it.
     */
    private var end = false
    private var destroyed = false

    fun initArguments(arguments: Bundle?) {
        areaId = arguments?.getLong("areaId", -1L) ?: -1L
        val familyService = ServiceLocator.getInstance().getService(AbsFamilyService::class.java.name) as AbsFamilyService?
        homeId = familyService?.currentHomeId ?: -1L
    }

    fun loadGroups(refresh: Boolean) {
        // While a request is in flight, a refresh is dropped, not queued, and its reset of
        // offsetKey and end does not happen.
        if (loading) return
        if (refresh) {
            offsetKey = null
            end = false
        }
        load(refresh)
    }

    fun loadMore() {
        if (!end) load(false)
    }

    private fun load(refresh: Boolean) {
        if (homeId == -1L || areaId == -1L || loading) return
        loading = true
        TuyaCommercialLightingArea.newAreaInstance(homeId, areaId).getPackedGroupList(20, offsetKey,
            object : ITuyaResultCallback<GroupPackListBean> {
                override fun onSuccess(result: GroupPackListBean?) {
                    loading = false
                    if (destroyed) return
                    view.stopRefreshing()
                    val first = offsetKey == null
                    offsetKey = result?.offsetKey
                    val wrappers = wrap(result?.list)
                    // Example: 20 wrapped packs leave end false, while 13 set it true and stop
                    // loadMore.
                    end = wrappers.size < 20
                    if (first) {
                        // A first page clears the shared cache and the adapter before adding, so a
                        // refresh never keeps packs from the previous load.
                        GroupPackCache.clear()
                        view.resetAdapter()
                        if (wrappers.isEmpty()) {
                            view.resetGroupList()
                            return
                        }
                    }
                    GroupPackCache.groupPacks.addAll(wrappers)
                    // When the server sends no total, the cache size is shown instead, and it
                    // counts every page loaded so far.
                    view.showGroups(wrappers, result?.total ?: GroupPackCache.groupPacks.size)
                }

                override fun onError(code: String?, error: String?) {
                    loading = false
                    if (destroyed) return
                    view.stopRefreshing()
                    view.showToast(error)
                }
            })
    }

    /**
     * Packs for which newGroupPackDpsManager gives null are left out. The rest take their name and
     * dps from the bean, and their mode, brightness, colour, scene, switch and temperature from
     * the dps manager.
     */
    private fun wrap(list: List<GroupPackBean>?): List<GroupPackBeanWrapper> = list.orEmpty().mapNotNull { bean ->
        TuyaCommercialLightingGroupPack.newGroupPackDpsManager(homeId, bean)?.let { dps ->
            GroupPackBeanWrapper(bean).apply {
                name = bean.name
                this.dps = bean.dps
                areaDpMode = dps.currentMode
                brightness = dps.brightPercent
                colorData = dps.colorData
                currentSceneType = dps.sceneStatus
                isSwitchOpen = dps.switchStatus
                temperaturePercent = dps.temperaturePercent
            }
        }
    }

    /** The edit icon: batch editing of this area's groups, answered with request code 1002. */
    fun showCreateGroup(activity: Activity?) {
        activity ?: return
        val bundle = Bundle()
        bundle.putLong("areaId", areaId)
        // The offsetKey is read at tap time, so it points just after the last page this list has
        // loaded.
        bundle.putString("offsetKey", offsetKey)
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "lighting_group_management", bundle, 1002))
    }

    /** A pack with devices opens its DP dialog; an empty one only says so. */
    fun onGroupClick(activity: Activity?, wrapper: GroupPackBeanWrapper?) {
        val bean = wrapper?.groupPackBean ?: return
        if (activity == null) return
        // A deviceNum of 0 or less goes to the dismiss confirmation with false, while the
        // long-click path passes true.
        if (bean.deviceNum <= 0) {
            view.confirmDismissGroup(wrapper, false)
        } else {
            view.showAreaDpDialog(wrapper)
        }
    }

    fun onGroupLongClick(activity: Activity?, wrapper: GroupPackBeanWrapper?) {
        if (activity == null || wrapper?.groupPackBean == null) return
        // Without the sub-delete permission, a long click does nothing.
        if (GroupPermissionChecker.isGroupSubDelEnabled()) {
            view.confirmDismissGroup(wrapper, true)
        }
    }

    fun deleteGroup(groupPackId: String) {
        TuyaCommercialLightingGroupPack.newGroupPackInstance(homeId, groupPackId).dismiss(object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                if (!destroyed) view.showToast(error)
            }

            override fun onSuccess() {
                if (!destroyed) view.removeGroup(groupPackId)
            }
        })
    }

    fun onDestroy() {
        // Pending callbacks still arrive after this, but each one checks the flag and leaves the
        // view alone.
        destroyed = true
    }
}
