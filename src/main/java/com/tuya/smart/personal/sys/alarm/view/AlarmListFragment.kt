/*
 * Shows one alarm list in a pull-to-refresh RecyclerView backed by SysAlarmViewModel, for the
 * alarm type passed in the arguments by create. onActivityCreated wires up the list, subscribes to
 * the view model's LiveData and then triggers the first load. Loads, paging at the end of the list
 * and deletions go to the view model. Its list, error, status and message streams update the
 * adapter, the empty view, toasts and the refresh spinner. Tapping an item opens either a
 * read-only detail dialog or a delete confirmation, depending on its isDisalarm flag.
 */
package com.tuya.smart.personal.sys.alarm.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tuya.smart.lighting.sdk.bean.SysAlarmListBean
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import unnamed.AlarmItemDecoration
import unnamed.AlarmListAdapter
import unnamed.SysAlarmR
import unnamed.SysAlarmViewModel
import unnamed.ToastUtils

class AlarmListFragment : Fragment() {
    /**
     * These lazy lookups call requireView, so they must first be used after onCreateView has
     * returned a view; here that first use is in onActivityCreated.
     */
    private val recyclerView by lazy { requireView().findViewById<RecyclerView>(SysAlarmR.id.rv_alarm_list) }
    private val refreshLayout by lazy { requireView().findViewById<SwipeRefreshLayout>(SysAlarmR.id.refresh_layout) }
    private val emptyView by lazy { requireView().findViewById<TextView>(SysAlarmR.id.iv_empty_view) }
    private val adapter by lazy { AlarmListAdapter() }
    private val alarmType by lazy { arguments?.getInt("alarmType") ?: 0 }
    private val viewModel by lazy { ViewModelProvider(this).get(SysAlarmViewModel::class.java) }

    companion object Factory {
        fun create(alarmType: Int): AlarmListFragment {
            val fragment = AlarmListFragment()
            val bundle = Bundle()
            bundle.putInt("alarmType", alarmType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(SysAlarmR.layout.personal_alarm_list_fragment, container, false)
    }

    /**
     * Observers are registered before setupRefresh fires the first load, so every reply to that
     * load reaches a handler that clears the spinner.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRecyclerView()
        observeViewModel()
        setupRefresh()
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(AlarmItemDecoration(context))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView.layoutManager is LinearLayoutManager) {
                        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                        // Pages only when scrolling stops at the very end of a list of at least 20
                        // rows: with 20 rows the last visible position 19 gives 19 + 1 == 20 and
                        // loadMore runs, while a list of 15 rows never pages.
                        if (linearLayoutManager.findLastVisibleItemPosition() + 1 == adapter.itemCount && adapter.itemCount >= 20) {
                            //load more
                            viewModel.loadMore()
                        }
                    }
                }
            }
        })

        adapter.setOnItemClickListener {
            // Items with isDisalarm set open a plain detail dialog; the rest open a dialog whose
            // confirm action deletes the record.
            if (it.isDisalarm) showDetailDialog(it) else showDeleteDialog(it)
        }
    }

    private fun showDeleteDialog(bean: SysAlarmListBean.ListBean) {
        FamilyDialogUtils.showConfirmAndCancelDialog(context,
                getString(SysAlarmR.string.cl_user_center_event_detail_title), bean.alarmEvent,
                getString(SysAlarmR.string.cl_user_center_record_clear_action),
                getString(SysAlarmR.string.cancel), false,
                object : BooleanConfirmAndCancelListener {
                    override fun onConfirm(o: Any?): Boolean {
                        // The spinner is turned on before the delete and is turned off when the
                        // list, error or status data next emits.
                        refreshLayout.isRefreshing = true
                        viewModel.deleteAlarm(bean.relationId)
                        return true
                    }

                    override fun onCancel(o: Any?): Boolean {
                        return true
                    }
                })
    }

    private fun showDetailDialog(bean: SysAlarmListBean.ListBean) {
        FamilyDialogUtils.showConfirmDialog(
                context,
                getString(SysAlarmR.string.cl_user_center_event_detail_title),
                bean.alarmEvent
        )
    }

    private fun observeViewModel() {
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), SysAlarmR.color.primary_button_select_color))
        viewModel.getAlarmListData().observe(viewLifecycleOwner, Observer {
            // A first value of true means a fresh page that replaces the rows; false means a
            // further page appended after them.
            if (it.first) adapter.replaceAlarmList(it.second)
            else adapter.addAlarmList(it.second)
            refreshLayout.isRefreshing = false
        })
        viewModel.getErrorData().observe(viewLifecycleOwner, Observer {
            ToastUtils.showToast(context, it)
            refreshLayout.isRefreshing = false
        })

        viewModel.getStatusData().observe(viewLifecycleOwner, Observer {
            when (it) {
                1 -> setEmptyVisible(true)
                // Status 2 gives a toast only when no refresh is running, so the no-more-data
                // notice shows for paging but not during a pull-to-refresh or a delete; the
                // spinner is reset after the check.
                2 -> if (!refreshLayout.isRefreshing) ToastUtils.showToast(context, getString(SysAlarmR.string.lighting_no_more_data))
                3 -> setEmptyVisible(false)
            }
            refreshLayout.isRefreshing = false
        })

        viewModel.getMessageData().observe(viewLifecycleOwner, Observer { ToastUtils.showToast(context, it) })
    }

    private fun setEmptyVisible(visible: Boolean) {
        emptyView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setupRefresh() {
        loadAlarms()
        refreshLayout.setOnRefreshListener {
            loadAlarms()
        }
    }

    /**
     * Shared by the initial load and every pull-to-refresh; turning the spinner on first is what
     * lets the status 2 handler tell a refresh apart from a paging reply.
     */
    private fun loadAlarms() {
        refreshLayout.isRefreshing = true
        viewModel.loadAlarms(alarmType)
    }
}
