/*
 * Shows a paged list of repair orders for one project, filtered by a status type, and opens a
 * detail screen when an item is tapped. The newInstance factory puts the status and project id
 * into the arguments bundle, and lazy properties read them back. Resuming the fragment or pulling
 * to refresh reloads the list through the view model. Stopping a scroll at the end of the list
 * asks for the next page. Three view-model streams then update the adapter, toasts and empty view,
 * and each of them stops the refresh spinner.
 */
package com.tuya.smart.lighting.repair.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.baselib.base.LightingBaseFragment
import com.tuya.smart.lighting.repair.ui.activity.RepairOrderDetailActivity
import kotlinx.android.synthetic.main.repair_list_fragment.*
import unnamed.R
import unnamed.RepairListAdapter
import unnamed.RepairListViewModel
import unnamed.ToastUtils

/**
 * A simple [Fragment] subclass.
 */
class RepairListFragment : LightingBaseFragment() {

    /**
     * Resolved on first use, so the layout must already be inflated when these are first read.
     */
    private val recyclerView by lazy { rv_repair_list }
    private val refreshLayout by lazy { refresh_layout }
    private val emptyView by lazy { iv_empty_view }

    private val adapter by lazy { RepairListAdapter() }
    /**
     * Falls back to 1 both when arguments is null and when the key is absent.
     */
    private val statusType by lazy {
        arguments?.getInt("repair_status_type", 1) ?: 1
    }

    /**
     * Null only when there are no arguments at all. If the bundle exists but has no key, getLong
     * yields 0. A null value makes onResume and reload skip loading.
     */
    private val projectId by lazy { arguments?.getLong("project_id") }
    private val viewModel by lazy {
        ViewModelProvider(this).get(RepairListViewModel::class.java)
    }

    override fun getFragmentTag(): String {
        return javaClass.simpleName
    }

    companion object FACTORY {

        fun newInstance(status: Int, projectId: Long): RepairListFragment {
            val fragment = RepairListFragment()
            val bundle = Bundle()
            bundle.putInt("repair_status_type", status)
            bundle.putLong("project_id", projectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.repair_list_fragment
    }

    override fun init() {
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Example: with 20 items, an idle stop with last visible position 19 gives 19 + 1 == 20
        // and 20 >= 20, so the next page is requested. With 15 items nothing is requested.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val lastItemPosition = layoutManager.findLastVisibleItemPosition()
                        // Request the next page once the last item is reached and the list holds at least a full page
                        if (lastItemPosition + 1 == adapter.itemCount && adapter.itemCount >= 20) {
                            viewModel.loadNextPage()
                        }
                    }
                }
            }
        })
        adapter.setItemClickListener {
            // Passes -1 as the project id when it is null.
            RepairOrderDetailActivity.start(requireContext(), projectId ?: -1, it.ticketNo)
        }

    }

    override fun observeData() {
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.primary_button_select_color))
        // A true first element replaces the whole list, as for a reload. A false one appends a
        // further page.
        viewModel.pageResult.observe(viewLifecycleOwner, {
            if (it.first) {
                adapter.setItems(it.second.orEmpty())
            } else {
                adapter.addItems(it.second.orEmpty())
            }
            refreshLayout.isRefreshing = false
        })
        viewModel.pageError.observe(viewLifecycleOwner, {
            ToastUtils.showToast(context, it)
            refreshLayout.isRefreshing = false
        })
        viewModel.loadState.observe(viewLifecycleOwner, {
            when (it) {
                // no more data
                2 -> {
                    // Suppresses the no-more-data toast while a pull-to-refresh is still showing.
                    if (!refreshLayout.isRefreshing) {
                        ToastUtils.showToast(context, getString(R.string.lighting_no_more_data))
                    }
                }

                // empty list
                1 -> {
                    setEmptyVisibility(true)
                }

                // list has content
                3 -> {
                    setEmptyVisibility(false)
                }
            }
            // The spinner is cleared for every state value, including ones not matched above.
            refreshLayout.isRefreshing = false
        })
    }

    override fun onResume() {
        super.onResume()
        // The spinner is shown before loading starts. One of the observers in observeData clears
        // it.
        refreshLayout.isRefreshing = true
        projectId?.let {
            viewModel.reload(it, statusType)
        }
    }

    private fun setEmptyVisibility(boolean: Boolean) {
        // GONE removes the image from layout instead of only hiding it.
        emptyView.visibility = if (boolean) View.VISIBLE else View.GONE
    }

    override fun bindListeners() {
        refreshLayout.setOnRefreshListener {
            reload()
        }
    }

    private fun reload() {
        // Same steps as onResume, triggered by the swipe gesture.
        refreshLayout.isRefreshing = true
        projectId?.let {
            viewModel.reload(it, statusType)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
