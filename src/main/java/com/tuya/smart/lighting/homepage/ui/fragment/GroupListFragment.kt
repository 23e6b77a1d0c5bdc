/*
 * Shows a paged, pull-to-refresh list of groups and hands every user action to GroupListPresenter,
 * which answers through the IGroupListView callbacks below. onCreateView binds the recycler and
 * the empty view. onViewCreated then builds the adapter and listeners, passes the arguments and
 * asks for the first load, in that order, so the adapter exists and the presenter has its
 * arguments before any results arrive. Reaching the end of a full page calls loadMore, while a
 * pull-down or an OK result for request 1002 reloads with true. The adapter holds the rows, and
 * GroupPackCache is trimmed on removal and cleared on destroy.
 */
package com.tuya.smart.lighting.homepage.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper
import com.tuya.smart.lighting.bean.LightingDpsWrapper
import com.tuya.smart.lighting.homepage.ui.adapter.GroupListAdapter
import com.tuya.smart.lighting.homepage.ui.dialog.AreaDpControlDialog
import com.tuya.smart.lighting.view.IGroupListView
import com.tuya.smart.uispecs.component.SwipeToLoadLayout
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.recyclerview.WrapContentLinearLayoutManager
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuyasmart.stencil.base.fragment.BaseFragment

import unnamed.GroupListPresenter
import unnamed.GroupPackCache
import unnamed.GroupPermissionChecker
import unnamed.LightingResources
import unnamed.ToastUtils

class GroupListFragment : BaseFragment(), IGroupListView {

    /**
     * The initialiser is not synchronized. The first real access is normally passArguments,
     * because the listeners set up in initViews only reach the presenter when they fire.
     */
    private val groupListPresenter by lazy(LazyThreadSafetyMode.NONE) {
        GroupListPresenter(this)
    }

    /**
     * Stays null until initViews runs, and every callback goes through ?. so calls made before
     * then do nothing.
     */
    private var adapter: GroupListAdapter? = null
    /**
     * Both are assigned in onCreateView; reading either before that throws, because they are
     * lateinit.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            LightingResources.LayoutRes.fragment_group_list,
            container,
            false
        )
        recyclerView = view.findViewById(LightingResources.id.rv_recycler_view)
        emptyView = view.findViewById(LightingResources.id.emptyView)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        passArguments()
        // The initial load passes false; the pull-to-refresh and activity-result paths pass true.
        groupListPresenter.loadGroups(false)
    }

    private fun initViews() {

        // The edit icon starts hidden when sorting is disabled; showGroups shows it again only
        // under the same check, and resetGroupList always hides it.
        if (!GroupPermissionChecker.isGroupListSortEnabled()) {
            requireView().findViewById<ImageView>(LightingResources.id.iv_edit)?.visibility = View.GONE
        }

        // The click listener is attached even when the icon is hidden, and activity may be null
        // when it is passed on.
        requireView().findViewById<ImageView>(LightingResources.id.iv_edit).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            groupListPresenter.showCreateGroup(activity)
        }

        adapter = GroupListAdapter(activity)
        adapter?.setClickListener(object : GroupListAdapter.GroupClickListener {

            override fun onGroupClick(groupInfo: GroupPackBeanWrapper?) {
                groupListPresenter.onGroupClick(activity, groupInfo)
            }

            override fun onGroupLongClick(groupInfo: GroupPackBeanWrapper?) {
                groupListPresenter.onGroupLongClick(activity, groupInfo)
            }
        })

        // This listener only ever shows the empty view, when the count falls to zero or below;
        // hiding it again is left to showGroups.
        adapter?.setChangeListener(object: GroupListAdapter.GroupListChangeListener{
            override fun onGroupCountChanged(count: Int) {
                if (count <= 0) {
                    emptyView.visibility = View.VISIBLE
                }
            }
        })

        recyclerView.layoutManager = WrapContentLinearLayoutManager(activity)
        recyclerView.adapter = adapter

        // The swipe layout is told to track the recycler, and its refresh header is made
        // transparent.
        requireView().findViewById<SwipeToLoadLayout>(LightingResources.id.swipe_layout_device_list)?.setTargetView(recyclerView)
        requireView().findViewById<View>(LightingResources.id.swipe_refresh_header)?.setBackgroundColor(
            ContextCompat.getColor(requireContext(), LightingResources.color.transparent)
        )
        requireView().findViewById<SwipeToLoadLayout>(LightingResources.id.swipe_layout_device_list)?.apply {
            // Each pull triggers loadGroups(true), and the spinner keeps running until the
            // presenter calls stopRefreshing.
            setRefreshCompleteDelayDuration(1000)
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh() {
                    groupListPresenter.loadGroups(true)
                }
            })
        }

        // The scroll listener captures this adapter instance, so a later reassignment of the field
        // would not reach it.
        adapter?.let { adapter ->
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        // Load the next page once the last item of a full page is shown
                        if (layoutManager.findLastVisibleItemPosition() + 1 == adapter.itemCount
                            && adapter.itemCount >= 20
                        ) {
                            // Lists under 20 items never page. With 20 items, a last visible 19
                            // gives 19 + 1 == 20, so the next page is requested.
                            groupListPresenter.loadMore()
                        }
                    }
                }
            })
        }
    }

    /**
     * The arguments may be null; newInstance, for one, attaches no bundle.
     */
    private fun passArguments() {
        groupListPresenter.initArguments(arguments)
    }

    companion object {
        private var fragmentTag = "GroupListFragment"

        @JvmStatic
        fun newInstance(): GroupListFragment =
            GroupListFragment()
    }

    /**
     * Single-group updates are forwarded to the adapter, which decides how the matching row
     * changes.
     */
    override fun updateGroup(groupInfo: GroupPackBeanWrapper) {
        adapter?.onGroupUpdated(groupInfo)
    }

    override fun getFragmentTag(): String = fragmentTag
    /**
     * count is written into the header text as given, separately from the size of list. The call
     * then hides the empty view and reveals the list container, which resetGroupList may have
     * hidden.
     */
    override fun showGroups(list: List<GroupPackBeanWrapper>?, count: Int) {
        adapter?.addGroups(list)
        view?.findViewById<TextView>(LightingResources.id.tv_all_group)?.text =
            context?.getString(LightingResources.StringRes.ty_lamp_all_group, count)

        emptyView.visibility = View.GONE
        view?.findViewById<SwipeToLoadLayout>(
            LightingResources.id.swipe_layout_device_list
        )?.visibility = View.VISIBLE
        if (GroupPermissionChecker.isGroupListSortEnabled()) {
            view?.findViewById<ImageView>(LightingResources.id.iv_edit)?.visibility = View.VISIBLE
        }
    }

    /**
     * Both toast overloads return silently when the fragment is not attached to an activity.
     */
    override fun showToast(text: String?) {
        activity ?: return
        ToastUtils.showToast(activity, text)
    }

    override fun showToast(textRes: Int) {
        activity ?: return
        ToastUtils.showToast(activity, textRes)
    }


    /**
     * Puts the screen back to its zero state: the header shows 0, the adapter is cleared and
     * refreshed, and the list container and edit icon are hidden. The empty view is not changed
     * here.
     */
    override fun resetGroupList() {
        view?.findViewById<TextView>(LightingResources.id.tv_all_group)?.text =
            context?.getString(LightingResources.StringRes.ty_lamp_all_group, 0)

        adapter?.clearGroups()
        adapter?.refresh()
        
        view?.findViewById<SwipeToLoadLayout>(
            LightingResources.id.swipe_layout_device_list
        )?.visibility = View.GONE
        view?.findViewById<ImageView>(LightingResources.id.iv_edit)?.visibility = View.GONE
    }

    /**
     * Clears only the adapter data; the header text and view visibility stay as they are.
     */
    override fun resetAdapter() {
        adapter?.clearGroups()
    }

    override fun updateGroupPack(groupPackId: String, displayName: String?) {
        adapter?.renameGroup(groupPackId, displayName)
    }

    /**
     * The group is removed from both the adapter and the shared cache, so the two stay consistent.
     */
    override fun removeGroup(groupId: String) {
        adapter?.removeGroup(groupId)
        GroupPackCache.removeGroupPack(groupId)
    }

    /**
     * The whole GroupPackCache is cleared, not just this group's entries, before the presenter is
     * released.
     */
    override fun onDestroy() {
        super.onDestroy()
        GroupPackCache.clear()
        groupListPresenter.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            groupListPresenter.loadGroups(true)
        }
    }

    /**
     * The dialog has two modes. A short click (isLongClick false) gives an empty title, the
     * no-device text, a confirm button and an empty negative label. A long click gives a dismiss
     * title, the alert subtitle, a dismiss button and a cancel button.
     */
    override fun confirmDismissGroup(groupBean: GroupPackBeanWrapper, isLongClick: Boolean) {
        activity ?: return
        // The dialog is skipped when there is no activity, when the activity is finishing, or when
        // there is no context.
        if (requireActivity().isFinishing) {
            return
        }
        context ?: return

        val desc: String? = if (!isLongClick) {
            activity?.getString(LightingResources.StringRes.group_no_device)
        } else {
            activity?.getString(LightingResources.StringRes.cl_group_dismiss_alert_detail_subtitle)
        }
        var title = ""
        if (isLongClick) {
            title = requireActivity().resources.getString(LightingResources.StringRes.group_dismiss)
        }
        val positiveBtnText: String = requireActivity().resources.getString(
            if (isLongClick)
                LightingResources.StringRes.cl_dismiss
            else LightingResources.StringRes.ty_confirm
        )
        var negativeBtnText = ""
        if (isLongClick) {
            negativeBtnText = requireContext().resources.getString(LightingResources.StringRes.ty_cancel)
        }

        FamilyDialogUtils.showConfirmAndCancelDialog(
            activity,
            title,
            desc,
            positiveBtnText,
            negativeBtnText,
            true,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(o: Any?): Boolean {

                    // Confirming deletes only in long-click mode and only when the group pack id
                    // is non-null; both handlers return true.
                    if (isLongClick) {
                        groupBean.groupPackBean?.groupPackageId?.also {
                            groupListPresenter.deleteGroup(it)
                        }
                    }
                    return true
                }

                override fun onCancel(o: Any?): Boolean {
                    return true
                }
            }
        )
    }

    /**
     * Precondition: wrapper must be null or a LightingDpsWrapper, otherwise the cast below throws.
     * The host activity must also be an AppCompatActivity for the supportFragmentManager cast.
     */
    override fun showAreaDpDialog(wrapper: GroupPackBeanWrapper?) {
        activity ?: return
        if (requireActivity().isFinishing) {
            return
        }

        val dialog = AreaDpControlDialog().init(
            requireActivity(),
            wrapper as LightingDpsWrapper?
        )
        // The dialog is shown with an empty tag.
        dialog.show(
            (activity as AppCompatActivity).supportFragmentManager,
            ""
        )
    }

    /**
     * Stops the pull-to-refresh animation, and does nothing once the view is gone.
     */
    override fun stopRefreshing() {
        view?.findViewById<SwipeToLoadLayout>(
            LightingResources.id.swipe_layout_device_list
        )?.setRefreshing(false)
    }
}
