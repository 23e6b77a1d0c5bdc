/*
 * Shows a project's energy use split into subentries as a list: initViews stores the intent's
 * projectId on the view model, then wires listeners and observers before configuring the date
 * selector and list. Picking a date tab or pulling to refresh asks the view model to load energy.
 * Its energyData LiveData is flattened into a list for the adapter, and errorMessage becomes an
 * error toast. Both outcomes stop the refresh spinner.
 */
package com.tuya.smart.lighting.monitor.ui.view.page

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.tuya.smart.lighting.sdk.bean.EnergySubentryBean
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener
import java.util.Date
import kotlinx.android.synthetic.main.monitor_activity_subentry_energy.*
import unnamed.BaseProjectActivity
import unnamed.R
import unnamed.StatisticsHelper
import unnamed.EnergySubentryAdapter
import unnamed.SubentryEnergyViewModel
import unnamed.ToastUtils

class SubentryListChartActivity : BaseProjectActivity() {
    private val mAdapter by lazy { EnergySubentryAdapter(this) }
    private val viewModel by lazy { ViewModelProvider(this).get(SubentryEnergyViewModel::class.java) }

    override fun getLayoutId(): Int = R.layout.monitor_activity_subentry_energy

    override fun initViews() {
        super.initViews()
        // Defaults to -1 when the extra is missing; the value goes to the view model unchecked.
        val projectId = intent.getLongExtra("projectId", -1)
        viewModel.projectId = projectId
        setupTitle()
        bindListeners()
        observeData()
        dateChange.setTabMode(1)
        // Preselects the current moment in milliseconds.
        dateChange.setSelectedTime(Date().time)
        // Only pull-to-refresh is offered; the list never pages in more items.
        swipeLayout.setLoadMoreEnabled(false)
        swipeLayout.setRefreshEnabled(true)
        swipeLayout.setTargetView(rv_recycler)
        rv_recycler.layoutManager = LinearLayoutManager(this)
        rv_recycler.adapter = mAdapter
        rv_recycler.isNestedScrollingEnabled = false
        rv_recycler.setHasFixedSize(true)
    }

    private fun setupTitle() {
        initToolbar()
        setTitle(R.string.ty_lamp_monitor_energy_subentry)
    }

    private fun bindListeners() {
        // Each date or tab change is reported to statistics first, then reloaded with the chosen
        // type and date.
        dateChange.setDateChangeListener { type, selectedData ->
            StatisticsHelper.reportTimeTabMode(type)
            viewModel.loadEnergy(type, selectedData)
        }
        swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                // Called without arguments, unlike the date listener, so what gets reloaded is
                // left to the view model.
                viewModel.loadEnergy()
            }
        })
    }

    private fun observeData() {
        viewModel.energyData.observe(this, Observer {
            // Both observers clear the spinner, so it stops on success as well as on error.
            swipeLayout.isRefreshing = false
            // Categories are added in a fixed order: lighting, air conditioning, power, special,
            // undefined. Null ones are skipped, so the adapter gets between 0 and 5 rows.
            val detailBeans = arrayListOf<EnergySubentryBean.EnergySubentryDetailBean>()
            it.lightingEnergy?.let { detailBeans.add(it) }
            it.airConditioningEnergy?.let { detailBeans.add(it) }
            it.powerEnergy?.let { detailBeans.add(it) }
            it.specialEnergy?.let { detailBeans.add(it) }
            it.undefinedEnergy?.let { detailBeans.add(it) }
            // Type and startTime are read from the view model when the data arrives, not when the
            // request was made.
            mAdapter.updateData(detailBeans, viewModel.type, viewModel.startTime)
        })

        viewModel.errorMessage.observe(this, Observer {
            swipeLayout.isRefreshing = false
            ToastUtils.toastError(this, it)
        })
    }

    companion object {
        /**
         * areaId is put in the intent, but initViews reads only projectId.
         */
        fun start(context: Context, projectId: Long, areaId: Long) {
            val intent = Intent(context, SubentryListChartActivity::class.java)
            intent.putExtra("projectId", projectId)
            intent.putExtra("areaId", areaId)
            context.startActivity(intent)
        }
    }
}
