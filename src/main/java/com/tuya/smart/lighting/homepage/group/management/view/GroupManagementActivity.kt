/*
 * Runs a batch-edit screen for lighting groups, where the user can reorder groups by dragging,
 * select groups to move to the top of the list, rename a group, and page through more groups.
 * onCreate wires the toolbar and buttons first, then subscribes to the view model's LiveData
 * streams, then configures the drag list. The adapter's items list is shared state: the view-model
 * observers replace or extend it, and the touch handlers read it by position. Saving and going
 * back both send the current item order to sortGroups, but only when sorting is permitted, more
 * than one item exists and the view model holds selected group ids. A successful sort ends the
 * screen with RESULT_OK.
 */
package com.tuya.smart.lighting.homepage.group.management.view

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.dragview.DragRecyclerView
import com.tuya.smart.uispecs.component.dragview.HoldTouchHelper
import com.tuya.smart.uispecs.component.recyclerview.WrapContentLinearLayoutManager
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import unnamed.BaseActivity
import unnamed.DeviceListManager
import unnamed.DialogHelper
import unnamed.GroupDragItemFewAdapter
import unnamed.GroupManagementViewModel
import unnamed.GroupPackCache
import unnamed.GroupPermissionChecker
import unnamed.LightingResources
import unnamed.LoadingUtils
import unnamed.ToastUtils
import unnamed.ViewBoundsUtils

/**
 * Hosts the group list and routes every user action to GroupManagementViewModel; the visible list
 * is rebuilt only from that view model's LiveData results.
 */
class GroupManagementActivity : BaseActivity() {
    private val viewModel by lazy {
        ViewModelProvider(this)[GroupManagementViewModel::class.java]
    }

    /**
     * Starts with an empty list; the observers in observeViewModel fill and mutate its items in
     * place.
     */
    private val mAdapter: GroupDragItemFewAdapter by lazy {
        GroupDragItemFewAdapter(this, ArrayList())
    }

    private var areaId: Long? = null
    private lateinit var mSaveButton: TextView

    /**
     * initView must run before the observers so the area and offset are passed to the view model
     * before any results are applied to the list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LightingResources.LayoutRes.lighting_homepage_activity_group_management)
        initView()
        observeViewModel()
        initRecyclerView()
    }

    private fun initView() {
        // Initialize toolbar
        initToolbar()
        
        // Initialize save button
        initSaveButton()
        
        // Set title and back button
        setTitle(LightingResources.StringRes.ty_lamp_batch_edit)
        setDisplayLeftFirstIcon {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
        
        // Get extras from intent
        areaId = intent.getLongExtra("areaId", -1)
        // A missing offsetKey gives null, and setOffsetKey is then skipped.
        val offset = intent.getStringExtra("offsetKey")
        
        areaId?.let { viewModel.loadArea(it) }
        offset?.let { viewModel.setOffsetKey(it) }
        
        // Initialize UI components
        findViewById<TextView>(LightingResources.id.tv_move)?.apply {
            // The move control only appears when group sorting is permitted.
            visibility = if (GroupPermissionChecker.isGroupListSortEnabled()) View.VISIBLE else View.GONE
        }
        
        // Sends the current list to applySelection; the reordered result comes back through
        // getSelectionResult.
        findViewById<LinearLayout>(LightingResources.id.ll_manager).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            viewModel.applySelection(mAdapter.items)
        }
    }
    
    private fun initSaveButton() {
        mSaveButton = setDisplayRightRedSave {
            ViewTrackerAgent.onClick(it)
            // A real sort runs only with permission, at least two items and some selected ids. For
            // example, a one-item list just finishes without saving.
            if (GroupPermissionChecker.isGroupListSortEnabled() 
                && (mAdapter.items?.size?:0) > 1 
                && viewModel.hasSelectedGroupIds()) {
                // Sort groups and save
                LoadingUtils.showLoading(this)
                viewModel.sortGroups(mAdapter.items)
            } else {
                finishActivity()
            }
        }
        // The right button reads as finish, since it also closes the screen when there is nothing
        // to save.
        mSaveButton.setText(LightingResources.StringRes.finish)
    }

    private fun observeViewModel() {
        // Load initial data
        viewModel.loadDefaultGroups()
        DeviceListManager.clearChoices()

        // Observe sort result
        viewModel.getSortResult().observe(this) { result ->
            LoadingUtils.dismissLoading()
            // The pair is a success flag plus a message; the message is shown only on failure.
            if (result.first) {
                showSaveSuccess()
            } else {
                showToast2(result.second)
            }
        }

        // Observe refresh trigger
        viewModel.getRefreshTrigger().observe(this) {
            // The alert itself checks the count and shows nothing below 90 selected ids.
            showMaxMoveItemsAlert()
        }

        // Observe page status
        viewModel.getPageStatus().observe(this) { status ->
            LoadingUtils.hideLoading()
            // Status 1 clears to an empty list and shows the empty view; status 2 reports no more
            // data; any other status only hides the loading indicator.
            when (status) {
                1 -> {
                    // Force empty state with an empty list
                    mAdapter.appendList(ArrayList())
                    val emptyView = findViewById<LinearLayout>(LightingResources.id.ll_empty)
                    emptyView.visibility = View.VISIBLE
                }
                2 -> {
                    ToastUtils.showToast(this, getString(LightingResources.StringRes.lighting_no_more_data))
                }
            }
        }

        // Observe rename result
        viewModel.renameResult.observe(this) {
            renameGroup(it.first, it.second)
        }

        // Observe selection/hasSelection
        viewModel.getHasSelection().observe(this) { hasSelection ->
            findViewById<TextView>(LightingResources.id.tv_move).apply {
                isEnabled = hasSelection

            }
        }

        // With no first part, the list is cleared and refilled from the second part. Otherwise the
        // second part's items are inserted at index 0 after updateList applies the first part, and
        // the list scrolls to the top so the moved groups are visible.
        viewModel.getSelectionResult().observe(this) { result ->
            // Update list with selected items at beginning
            if (result.first.isEmpty()) {
                mAdapter.items?.clear()
                mAdapter.updateList(result.second)
            } else {
                mAdapter.updateList(result.first) {
                    mAdapter.items?.addAll(0, result.second)
                    mAdapter.notifyDataSetChanged()
                    findViewById<DragRecyclerView>(LightingResources.id.rv_drag_view)?.let { dragRecyclerView ->
                        dragRecyclerView.scrollToPosition(0)
                    }
                }
            }
        }

        // Observe normal group list data
        viewModel.getGroupListData().observe(this) { result ->
            LoadingUtils.dismissLoading()
            // A true flag means a fresh first page that replaces the list; false means a further
            // page appended to the end.
            if (result.first) {
                mAdapter.items?.clear()
                mAdapter.updateList(result.second)
            } else {
                mAdapter.appendList(result.second)
            }
        }
    }

    private fun initRecyclerView() {
        findViewById<DragRecyclerView>(LightingResources.id.rv_drag_view)?.setHasFixedSize(false)
        (findViewById<DragRecyclerView>(LightingResources.id.rv_drag_view)?.itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false

        findViewById<DragRecyclerView>(LightingResources.id.rv_drag_view).layoutManager =
            WrapContentLinearLayoutManager(this)
        // The adapter receives the item-position changes that dragging produces.
        findViewById<DragRecyclerView>(LightingResources.id.rv_drag_view).setOnItemChangeListener(mAdapter)


        // Add scroll listener for pagination
        findViewById<DragRecyclerView>(LightingResources.id.rv_drag_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Pagination fires only once scrolling stops, when the last item is visible and
                // the list holds at least a page. For example, with a pageSize of 20 and 20 items,
                // last visible position 19 gives 19+1==20, so the next page loads. A shorter first
                // page never triggers loading.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                        if (lastVisibleItem + 1 == mAdapter.itemCount 
                            && mAdapter.itemCount >= viewModel.pageSize) {
                            viewModel.loadGroups()
                        }
                    }
                }
            }
        })

        // Setup drag functionality
            findViewById<DragRecyclerView>(LightingResources.id.rv_drag_view)
            .setDragEnabled(GroupPermissionChecker.isGroupListSortEnabled())
            .setShowDragAnimation(true)
            .setOnItemTouchEvent(object : HoldTouchHelper.OnItemTouchEvent {
                // A hold on the group name opens the rename dialog; a hold anywhere else toggles
                // that group's selection.
                override fun onItemHold(
                    itemView: View,
                    position: Int,
                    rawX: Float,
                    rawY: Float
                ) {
                    try {
                        // If items is null the bound becomes -1, so every position returns early.
                        if (position >= (mAdapter.items?.size ?: -1)) return
                        val groupBean = mAdapter.items!![position]
                        // Each listed id yields that view's rect relative to the row, or an empty
                        // Rect if the view is missing. The rects are unioned and then tested
                        // against the touch point, so a row without a name view always falls
                        // through to selection.
                        var locRect: Rect? = null
                        // Get the rect of the name text
                        if (intArrayOf(
                                LightingResources.id.lighting_home_group_item_name,
                            ).map {
                                val deviceName = itemView.findViewById<View>(it)
                                locRect = deviceName?.let { view ->
                                    ViewBoundsUtils.getRelativeRect(
                                        view, itemView
                                    )
                                }
                                locRect?.contains(
                                    (rawX).toInt(),
                                    (rawY).toInt()
                                )
                                locRect ?: Rect()
                            }.fold(
                                Rect()
                            ) { acc, i -> acc.apply { union(i) } }
                                .contains(
                                    (rawX).toInt(),
                                    (rawY).toInt()
                                )) {
                            showRenameDialog(groupBean)
                        } else {
                            // toggleSelection reports whether anything changed; only then is the
                            // single row rebound, using a payload so the whole row is not redrawn.
                            if (viewModel.toggleSelection(groupBean)) {
                                mAdapter.notifyItemChanged(position, 0)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Releasing a held row starts the drag and records the group's id as selected,
                // which later lets save and back run a sort.
                override fun onItemRelease(
                    parent: RecyclerView,
                    vh: RecyclerView.ViewHolder,
                    position: Int,
                ) {
                    try {
                        if (parent is DragRecyclerView)
                            parent.startDrag(vh)
                        // If the items list or the row's groupPackBean is null, no id is recorded.
                        mAdapter.items?.get(position)?.groupPackBean?.let {
                            viewModel.addSelectedGroupId(it.groupPackageId)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        (findViewById<DragRecyclerView>(LightingResources.id.rv_drag_view).adapter)?.registerAdapterDataObserver(
            object : RecyclerView.AdapterDataObserver() {
                // When rows are inserted at the top while position 0 is already the first visible
                // row, the list smooth-scrolls to 0 so the new rows stay in view instead of being
                // pushed above.
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    if (positionStart == 0){
                        val layoutManager = findViewById<DragRecyclerView>(LightingResources.id.rv_drag_view).layoutManager as LinearLayoutManager?
                        L.d(this@GroupManagementActivity.pageName,"onItemRangeInserted:$positionStart,FirstVisibleItem:${layoutManager?.findFirstVisibleItemPosition()?:"null"}")
                        if(layoutManager?.findFirstVisibleItemPosition() == positionStart){
                            findViewById<DragRecyclerView>(LightingResources.id.rv_drag_view)
                                .smoothScrollToPosition(0)
                        }
                    }
                }
            }
        )
    }

    /**
     * Back uses the same three conditions as the save button. When unsaved ordering exists, a
     * dialog lets the user save (sort) or discard (finish).
     */
    override fun onBackPressed() {
        val res = resources
        if (viewModel.hasSelectedGroupIds() && GroupPermissionChecker.isGroupListSortEnabled()&& (mAdapter.items?.size?:0) > 1) {
            FamilyDialogUtils.a(this, "", 
                res?.getString(LightingResources.StringRes.cl_dev_management_back_dialog_title),
                res?.getString(LightingResources.StringRes.save), 
                res?.getString(LightingResources.StringRes.cl_dev_management_back_dialog_cancel),
                object : BooleanConfirmAndCancelListener {
                    override fun onConfirm(data: Any?): Boolean {
                        LoadingUtils.showLoading(this@GroupManagementActivity)
                        viewModel.sortGroups(mAdapter.items)
                        return true
                    }

                    override fun onCancel(data: Any?): Boolean {
                        finishActivity()
                        return true
                    }
                })
        } else {
            finishActivity()
        }
    }

    /**
     * RESULT_OK is set before finishing so the caller learns that the order was saved.
     */
    private fun showSaveSuccess() {
        LoadingUtils.hideLoading()
        ToastUtils.showToast(this, LightingResources.StringRes.save_success)
        setResult(Activity.RESULT_OK)
        finishActivity()
    }

    /**
     * Hides the loading indicator before showing the failure message from the sort result.
     */
    private fun showToast2(msg: String) {
        LoadingUtils.hideLoading()
        showToast(msg)
    }

    /**
     * Called with the id and new name delivered by renameResult after the view model finishes
     * renaming.
     */
    private fun renameGroup(id: String, name: String) {
        mAdapter.updateGroupName(id, name)
    }

    /**
     * The !! throws when groupPackBean is null; when the dialog is opened from onItemHold, that
     * exception is caught there.
     */
    fun showRenameDialog(groupBean: GroupPackBeanWrapper) {
        val id = groupBean.groupPackBean!!.groupPackageId
        DialogHelper.renameDialog.show(
            this,
            resources.getString(LightingResources.StringRes.rename),
            "",
            "",
            groupBean.name,
            object : FamilyDialogUtils.SaveListener {
                override fun onConfirm(name: String): Boolean {
                    // The success text is passed in so the view model can report it along with the
                    // rename.
                    viewModel.renameGroup(getString(LightingResources.StringRes.success), name, id)
                    return true
                }

                override fun onCancel() {}
            })
    }

    /**
     * Clears the view model's selections and GroupPackCache choices so the next time the screen
     * opens it starts with nothing selected; any exception is only printed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            viewModel.getSelectedGroupIds().clear()
            viewModel.getSelectedItems().clear()
            GroupPackCache.clearChoices()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun showMaxMoveItemsAlert() {
        // The alert appears at 90 or more selected ids, and the current count is formatted into
        // the message.
        if (viewModel.getSelectedGroupIds().size >= 90) {
            val desc = resources.getString(LightingResources.StringRes.cl_group_management_max_move_items_alert)
            val tip = String.format(desc, viewModel.getSelectedGroupIds().size)
           FamilyDialogUtils.b(
                this, "", tip
            )
        }
    }

    /**
     * This name also serves as the log tag in the insertion observer.
     */
    override fun getPageName(): String {
        return "GroupManagementActivity"
    }

    companion object
}
