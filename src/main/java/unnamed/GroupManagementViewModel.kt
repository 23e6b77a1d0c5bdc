/*
 * Loads the packed groups of one lighting area page by page through the Tuya commercial lighting
 * SDK, tracks which groups the user has picked, and sends reorder and rename requests, reporting
 * each outcome through LiveData. loadArea must run first: it resolves homeId from the family
 * service and creates lightingArea, which loadGroups needs, and its homeId and areaId also go into
 * every group-pack request. loadGroups keeps its paging state in offsetKey, loading and
 * pageStatus, and turns each page of beans into wrappers carrying their light state. Picks are
 * kept twice: selectedItems holds the wrappers ticked right now, while selectedGroupIds gathers
 * ids from applySelection and addSelectedGroupId and decides which groups sortGroups sends. Every
 * result is delivered with postValue, so callbacks can arrive on any thread.
 */
package unnamed

import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea
import com.tuya.sdk.os.lighting.TuyaCommercialLightingGroupPack
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper
import com.tuya.smart.lighting.sdk.api.ILightingArea
import com.tuya.smart.lighting.sdk.bean.GroupPackBean
import com.tuya.smart.lighting.sdk.bean.GroupPackListBean
import com.tuya.smart.lighting.sdk.bean.group.GroupSortBean
import com.tuya.smart.sdk.api.IResultCallback
import java.util.LinkedList

class GroupManagementViewModel :BaseViewModel() {
    /**
     * Stays -1 until loadArea resolves a home; loadGroups does nothing while it is -1.
     */
    private var homeId: Long = -1L
    /**
     * Set by loadArea and sent with every sort request from sortGroups.
     */
    private var areaId: Long = -1L
    /**
     * Null until loadArea creates it; loadGroups makes no request while it is null.
     */
    private var lightingArea: ILightingArea? = null

    /** 每页数量 */
    val pageSize: Int = 20
    /** 数据加载标识 */
    private var loading: Boolean = false
    /**
     * Offset key sent with the next page request; replaced by the key each successful response
     * returns, or by setOffsetKey.
     */
    private var offsetKey: String = "2"
    /** 分组列表数据 */
    private val groupListData = MutableLiveData<PagedResult<Boolean, MutableList<GroupPackBeanWrapper>>>()
    /** 数据请求错误标识 */
    private val errorMessage = MutableLiveData<String>()
    /** 分页状态标识 */
    private val pageStatus = MutableLiveData<Int>()
    /**
     * First value is the success flag, second the error text: empty on success, the server's
     * message or "error" on failure.
     */
    private val sortResult = MutableLiveData<PagedResult<Boolean,String>>()
    /**
     * Carries (groupPackageId, new name) after a server-confirmed rename; nothing is posted here
     * on failure.
     */
    val renameResult = MutableLiveData<PagedResult<String,String>>()
    /**
     * 选中项
     */
    private val selectedItems: LinkedList<GroupPackBeanWrapper> = LinkedList()
    /**
     * Ids gathered by addSelectedGroupId and applySelection; nothing in this class removes them,
     * so they keep steering sortGroups across later calls.
     */
    private val selectedGroupIds: HashSet<String> = HashSet()
    /** 是否存在选中数据 */
    private val hasSelection = MutableLiveData<Boolean>()
    /** 刷新触发器 */
    private val refreshTrigger = MutableLiveData<Boolean>()

    /** 选中项操作结果 */
    private val selectionResult = MutableLiveData<PagedResult<MutableList<GroupPackBeanWrapper>, MutableList<GroupPackBeanWrapper>>>()

    fun getGroupListData(): MutableLiveData<PagedResult<Boolean, MutableList<GroupPackBeanWrapper>>> {
        return groupListData
    }
    /**
     * Returns the set itself, so a caller that changes it changes which groups sortGroups sends.
     */
    fun getSelectedGroupIds(): HashSet<String> {
        return selectedGroupIds
    }

    fun getErrorMessage(): MutableLiveData<String> {
        return errorMessage
    }

    fun getPageStatus(): MutableLiveData<Int> {
        return pageStatus
    }

    fun getSortResult(): MutableLiveData<PagedResult<Boolean, String>> {
        return sortResult
    }

    /**
     * Returns the live list, not a copy; applySelection clears it.
     */
    fun getSelectedItems(): LinkedList<GroupPackBeanWrapper> {
        return selectedItems
    }

    fun getHasSelection(): MutableLiveData<Boolean> {
        return hasSelection
    }

    fun getRefreshTrigger(): MutableLiveData<Boolean> {
        return refreshTrigger
    }

    fun getSelectionResult(): MutableLiveData<PagedResult<MutableList<GroupPackBeanWrapper>, MutableList<GroupPackBeanWrapper>>> {
        return selectionResult
    }

    /**
     * Only the key changes; a pageStatus of 2 stays, so loadGroups still returns early after the
     * last page.
     */
    fun setOffsetKey(offsetKey: String) {
        this.offsetKey = offsetKey
    }

    fun loadArea(areaId: Long) {
        // -1 is treated as no area, and the call then changes nothing.
        if (areaId == -1L) {
            return
        }
        this.areaId = areaId
        val familyService =
            ServiceLocator.getServiceManager().getService(
                AbsFamilyService::class.java.name
            ) as AbsFamilyService?
        if (familyService != null)
            // Without a family service homeId stays at -1, and the area is then never created.
            homeId = familyService.a()

        // homeId keeps any value an earlier call resolved, so this return is taken only when no
        // call has resolved one yet.
        if (homeId == -1L) {
            return
        }
        // Replaced on every call that reaches here, so later loads use the newest area.
        lightingArea = TuyaCommercialLightingArea.newAreaInstance(homeId, areaId)
        // This is reported to observers, but homeId stays set, so loadGroups will pass its guard
        // and then do nothing while lightingArea is null.
        if (lightingArea == null){
            errorMessage.postValue("lighting area cannot be null")
        }
    }

    fun loadGroups() {
        // Requires loadArea to have resolved a home id; the loading flag drops calls made while a
        // request is in flight.
        if (homeId == -1L || loading) return
        // Status 2 marks the last page as reached, set when a fetch returns an empty list;
        // loadGroups never requests again once it is set.
        if (pageStatus.value == 2) return
        // Cleared again in both callbacks below.
        loading = true
        lightingArea?.let {
            // Asks for up to pageSize groups starting at offsetKey.
            it.getPackedGroupList(pageSize, offsetKey, object : ITuyaResultCallback<GroupPackListBean> {
                override fun onSuccess(result: GroupPackListBean?) {
                    // Cleared before the null check so that a null result still allows the next
                    // load.
                    loading = false
                    // A null result leaves offsetKey and every LiveData unchanged.
                    result ?: return
                    if (result.list.isNullOrEmpty()) {
                        pageStatus.postValue(2)
                    } else {
                        val wrappers = result.list.toWrappers()
                        // Posts only this page, not the pages before it, so an observer showing
                        // all pages has to add it to what it already holds; false marks it as
                        // server data.
                        groupListData.postValue(PagedResult(false, wrappers))
                    }
                    // The next request continues from the offset key the server returns, even when
                    // the page was empty.
                    offsetKey = result.offsetKey
                }

                override fun onError(code: String?, error: String?) {
                    // offsetKey is untouched, so the next loadGroups asks for the same page again.
                    loading = false
                    errorMessage.postValue(error)
                }
            })
        }
    }

    /**
     * Returns a new list, empty for a null or empty input. Beans for which newGroupPackDpsManager
     * returns null are skipped: three beans with a null manager for the second give two wrappers.
     */
    private fun List<GroupPackBean>?.toWrappers(): MutableList<GroupPackBeanWrapper> {
        val wrappers: MutableList<GroupPackBeanWrapper> = mutableListOf()
        if (this.isNullOrEmpty()) {
            return wrappers
        }
        for (groupPackBean in this) {
            val groupPackDpsManager =
                TuyaCommercialLightingGroupPack.newGroupPackDpsManager(homeId, groupPackBean) ?: continue
            wrappers.add(GroupPackBeanWrapper(groupPackBean).apply {
                name = groupPackBean.name
                dps = groupPackBean.dps
                // Light state comes from the dps manager, while name and dps above come straight
                // from the bean.
                areaDpMode = groupPackDpsManager.currentMode
                brightness = groupPackDpsManager.brightPercent
                colorData = groupPackDpsManager.colorData
                currentSceneType = groupPackDpsManager.sceneStatus
                isSwitchOpen = groupPackDpsManager.switchStatus
                temperaturePercent = groupPackDpsManager.temperaturePercent
            })
        }
        return wrappers
    }

    fun addSelectedGroupId(groupPackId:String){
        // A duplicate id leaves the set unchanged, but refreshTrigger is posted either way.
        selectedGroupIds.add(groupPackId)
        refreshTrigger.postValue(true)
    }
    /**
     * Builds one GroupSortBean per item whose id is in selectedGroupIds and sends them all in one
     * groupSort call; neighbours are read from the list as passed, so it has to be in the new
     * order.
     */
    fun sortGroups(items:MutableList<GroupPackBeanWrapper>?){
        if (items.isNullOrEmpty()){
            // An empty list counts as a successful sort.
            sortResult.postValue(PagedResult(true,"")) // 没有数据
            return
        }
        val groupSortList = ArrayList<GroupSortBean>()
        // Each selected group is sent with the ids of its current neighbours, which are null at
        // either end of the list. For example, selecting B in [A, B, C] sends (B, A, C).
        items.forEachIndexed { index, groupPackBeanWrapper ->
            if (selectedGroupIds.contains(groupPackBeanWrapper.groupPackBean.groupPackageId)){
                val leftId = if (index == 0)
                    null
                else
                    items[index - 1].groupPackBean.groupPackageId

                val rightId = if (index == items.lastIndex)
                    null
                else
                    items[index + 1].groupPackBean.groupPackageId

                groupSortList.add(GroupSortBean(groupPackBeanWrapper.groupPackBean.groupPackageId, leftId, rightId))
            }
        }
        // If none of the items are selected, success is posted without calling the server.
        if (groupSortList.isEmpty()) {
            sortResult.postValue(PagedResult(true,"")) // 没有选中的数据
            return
        }
        // Created with a null group id; the groups to move are named only by groupSortList.
        TuyaCommercialLightingGroupPack.newGroupPackInstance(homeId, null).groupSort(areaId,groupSortList,object :ITuyaResultCallback<Boolean>{
            override fun onSuccess(result: Boolean?) {
                sortResult.postValue(PagedResult(true,""))
            }

            override fun onError(code: String?, error: String?) {
                // A null error text falls back to "error", so a failure never posts an empty
                // message.
                sortResult.postValue(PagedResult(false,error ?:"error"))
            }
        })
    }

    /**
     * On failure only errorMessage gets the server text; renameResult is posted on success alone.
     */
    fun renameGroup(msg:String,name:String, groupPackageId:String){
        // Bound to homeId from loadArea and to the group being renamed.
        TuyaCommercialLightingGroupPack.newGroupPackInstance(homeId, groupPackageId).renamePackedGroup(name,object:IResultCallback{
            override fun onError(code: String, error: String) {
                errorMessage.postValue(error)
            }

            override fun onSuccess() {
                renameResult.postValue(PagedResult(groupPackageId,name))
                // On success msg is posted through the error channel, so observers show it like an
                // error text.
                errorMessage.postValue(msg)
            }
        })

    }

    /**
     * 添加选中项
     */
    private fun addSelectedItem(item: GroupPackBeanWrapper) {
        // LinkedList keeps duplicates; toggleSelection calls this only when the item turns chosen.
        selectedItems.add(item)
        hasSelection.postValue(selectedItems.size > 0)
    }

    /**
     * 移除选中项
     */
    private fun removeSelectedItem(item: GroupPackBeanWrapper) {
        // Removes the first element equal to item.
        if (selectedItems.contains(item)) {
            selectedItems.remove(item)
        }
    }
    /**
     * 切换选择项状态
     * @param clickedItem 目标项
     */
    fun toggleSelection(clickedItem: GroupPackBeanWrapper): Boolean {
        // The choice is stored on the wrapper itself, and applySelection later reads isChoose to
        // split the items.
        val isChoose = !clickedItem.isChoose
        clickedItem.isChoose = isChoose
        if (isChoose) {
            addSelectedItem(clickedItem)
        } else {
            removeSelectedItem(clickedItem)
        }
        // Also posted after a removal, because addSelectedItem only posts when an item is added.
        hasSelection.postValue(selectedItems.size > 0)
        // Always returns true.
        return true
    }

    /**
     * 应用选中的数据
     */
    fun applySelection(items: MutableList<GroupPackBeanWrapper>?) {
        // Null or empty input returns before selectedItems is cleared or anything is posted.
        if (items.isNullOrEmpty()) return
        // Every chosen item is moved to the add list and unchecked, and its id is recorded. The
        // rest are passed back as the remaining list.
        selectedItems.clear()
        val newItemEntities: MutableList<GroupPackBeanWrapper> = mutableListOf()
        for (entity in items) {
            if (entity.isChoose) {
                // These ids outlive this call, so a later sortGroups sends these groups.
                selectedGroupIds.add(entity.groupPackBean.groupPackageId)
                entity.isChoose = false
                selectedItems.add(entity)
            } else {
                newItemEntities.add(entity)
            }
        }
        val addItems: MutableList<GroupPackBeanWrapper> = mutableListOf()
        addItems.addAll(selectedItems)
        // The copy is posted, so clearing the shared selection afterwards leaves the posted list
        // unchanged.
        selectedItems.clear()
        // Posts (not chosen, chosen): for [A chosen, B, C chosen] it posts ([B], [A, C]), with A
        // and C unchecked and their ids recorded.
        selectionResult.postValue(PagedResult(newItemEntities,addItems))
        // The selection is empty now, so false is posted directly.
        hasSelection.postValue(false)
        refreshTrigger.postValue(true)
    }
    fun hasSelectedGroupIds(): Boolean {
        // True once any id has been added; ids are never removed in this class.
        return selectedGroupIds.isNotEmpty()
    }

    /**
     * 加载默认数据
     */
    fun loadDefaultGroups(){
        // Reads whatever GroupPackCache holds; no request is made, and offsetKey, loading and
        // pageStatus stay as they are.
        val groups = GroupPackCache.groupPacks
        // The true flag sets cached data apart from server pages, which are posted with false.
        groupListData.postValue(PagedResult(true, groups))
    }
}
