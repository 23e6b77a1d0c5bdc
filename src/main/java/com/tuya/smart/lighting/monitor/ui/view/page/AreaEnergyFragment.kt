/*
 * Shows energy statistics for a project's areas. initView reads the project id, inflates the
 * content into the scroll view, wires the area picker and date bar, and starts observing the view
 * model. Date changes go to viewModel.updateRange and area picks set viewModel.subentryId. The
 * view model then publishes area detail and two rank lists, which the observers draw. renderDetail
 * reads viewModel.mode when detail arrives, so the compare rows and chart follow the mode the view
 * model holds at that moment. Every step calls requireView(), so initView must run after the
 * fragment's view exists.
 */
package com.tuya.smart.lighting.monitor.ui.view.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.baselib.base.LightingBaseFragment
import com.tuya.smart.lighting.monitor.ui.view.module.EnergyOverviewView
import com.tuya.smart.lighting.monitor.ui.view.module.EnergySubentryView
import com.tuya.smart.lighting.monitor.ui.widget.EnergyCompareView
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.multileveldialog.api.OnMultiDeviceItemClickListener
import com.tuya.smart.multileveldialog.api.OnMultiLevelChooseListener
import com.tuya.smart.uispecs.component.datepicker.DateChangeBarView
import unnamed.AreaEnergyViewModel
import unnamed.AreaSelectDialog
import unnamed.EnergyFormatter
import unnamed.TypefaceUtils
import unnamed.R
import unnamed.StatisticsHelper
import java.util.Date

class AreaEnergyFragment : LightingBaseFragment() {

    /**
     * Created lazily on first access and scoped to this fragment through ViewModelProvider(this).
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(AreaEnergyViewModel::class.java)
    }

    companion object {
        /**
         * The id is stored under "projectId", which initView reads back with -1 as the fallback.
         */
        fun newInstance(projectId: Long): Fragment {
            val fragment = AreaEnergyFragment()
            val argument = Bundle()
            argument.putLong("projectId", projectId)
            fragment.arguments = argument
            return fragment
        }
    }
    override fun getLayoutId(): Int = R.layout.monitor_energy_scroll


    override fun initView() {
        super.initView()
        // When the fragment has no arguments, nothing below runs: the content is not inflated and
        // no listeners or observers are set.
        arguments?.let {
            val projectId = it.getLong("projectId", -1)
            // A missing "projectId" key reaches the view model as -1.
            viewModel.setProjectId(projectId)

            // The scroll view is passed only for layout params (attachToRoot is false); the
            // content is attached by the addView call that follows.
            val contentView = LayoutInflater.from(activity).inflate(
                    R.layout.monitor_fragment_area_energy_content,
                    requireView().findViewById(R.id.nsv_scroll),
                    false)
            requireView().findViewById<NestedScrollView>(R.id.nsv_scroll).addView(contentView)

            // Listeners and observers come after addView because the views they look up live in
            // the inflated content.
            bindViewListeners()
            observeViewModel()

            requireView().findViewById<EnergySubentryView>(R.id.esv_subentryRank).setTitleName(requireContext().resources.getString(R.string.ty_lamp_monitor_subentry_energy_rank))
            requireView().findViewById<EnergySubentryView>(R.id.esv_areaRank).setTitleName(requireContext().resources.getString(R.string.ty_lamp_monitor_area_energy_rank))

            requireView().findViewById<DateChangeBarView>(R.id.view_dateChange).setTabMode(1)
            // The date bar starts at the current time.
            requireView().findViewById<DateChangeBarView>(R.id.view_dateChange).setSelectedTime(Date().time)
        }
    }

    private fun bindViewListeners() = requireView().apply {
        findViewById<TextView>(R.id.tv_selectArea).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            showAreaDialog()
        }
        // Each date change reports the tab mode, then hands the mode and time to the view model.
        findViewById<DateChangeBarView>(R.id.view_dateChange).setDateChangeListener { mode, time ->
            StatisticsHelper.reportTimeTabMode(mode)
            viewModel.updateRange(mode, time)
        }
    }

    private fun observeViewModel() {
        // Every emitted detail is redrawn in full by renderDetail.
        viewModel.areaDetail.observe(this, Observer {
            renderDetail(it)
        })
        viewModel.subentryRank.observe(this, Observer {
            // Both rank lists pass false as the first argument to setRankList.
            requireView().findViewById<EnergySubentryView>(R.id.esv_subentryRank).setRankList(false, it)
        })
        viewModel.areaRank.observe(this, Observer {
            requireView().findViewById<EnergySubentryView>(R.id.esv_areaRank).setRankList(false, it)
        })
    }

    /**
     * The bottom compare row always gets the hb pair. For example, with mode 3 the top compare row
     * and the tv_line divider are set to GONE and the tb values are never shown. Any other mode
     * fills the top row with tb values and makes both views visible.
     */
    private fun renderDetail(detail: EnergyAreaDetailBean) {
        requireView().findViewById<TextView>(R.id.tv_allEnergy).apply {
            text = EnergyFormatter.formatEnergy(detail.totalEnergy).toString()
            typeface = TypefaceUtils.getTypeface(activity)
        }
        requireView().findViewById<TextView>(R.id.tv_averageEnergy).apply {
            text = EnergyFormatter.formatEnergy(detail.averageEnergy).toString()
            typeface = TypefaceUtils.getTypeface(activity)
        }

        requireView().findViewById<EnergyCompareView>(R.id.compare_bottom)
                .setCompareType(viewModel.mode, 2)
        requireView().findViewById<EnergyCompareView>(R.id.compare_bottom)
                .setCompareValue(detail.hbValue, detail.hb)

        if (viewModel.mode != 3) {
            requireView().findViewById<EnergyCompareView>(R.id.compare_top).setCompareType(viewModel.mode, 1)
            requireView().findViewById<EnergyCompareView>(R.id.compare_top).setCompareValue(detail.tbValue, detail.tb)
            requireView().findViewById<EnergyCompareView>(R.id.compare_top).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_line).visibility = View.VISIBLE
        } else {
            requireView().findViewById<EnergyCompareView>(R.id.compare_top).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_line).visibility = View.GONE
        }

        // The chart takes the same mode value, so it is drawn to match the compare rows.
        requireView().findViewById<EnergyOverviewView>(R.id.view_overview)
                .setChartData(viewModel.mode, detail.data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Kept so the cancel and verify callbacks can dismiss it; each call to showAreaDialog replaces
     * it with a new dialog.
     */
    private var areaSelectDialog: AreaSelectDialog? = null
    private fun showAreaDialog() {
        var areaList: AreaListInProjectResponse? = null
        // Any exception is printed and swallowed, which leaves areaList null so no dialog opens.
        try {
            areaList = TuyaLightingKitSDK.getInstance().newProjectInstance(viewModel.getProjectId()).areaListInProjectResponse
        } catch (e: Exception) {
            e.printStackTrace()
        }

        areaList?.run {
            // A null list also means no dialog is shown.
            if (this.list != null) {
                // The areas are copied into a new list, so inserting the extra entry changes only
                // this copy.
                val areaList: ArrayList<SimpleAreaBean> = ArrayList()
                areaList.addAll(this.list)
                // A synthetic "all areas" entry with id -1 and no children is placed first.
                val topLevel = SimpleAreaBean().apply {
                    areaId = -1L
                    parentAreaId = -1L
                    name = requireContext().resources.getString(R.string.ty_lamp_monitor_all_area)
                    areas = ArrayList()
                }

                areaList.add(0, topLevel)
                areaSelectDialog = AreaSelectDialog(requireContext(), areaList, 0, 0, false, false, object : OnMultiLevelChooseListener {
                    override fun onCancel() {
                        areaSelectDialog?.dismiss()
                    }

                    override fun onVerify(areaBean: SimpleAreaBean) {
                        requireView().findViewById<TextView>(R.id.tv_selectArea).setText(areaBean.name)

                        // Choosing the "all areas" entry sets subentryId to -1; the label is
                        // updated before the dialog closes.
                        viewModel.subentryId = areaBean.areaId
                        areaSelectDialog?.dismiss()
                    }
                })
                areaSelectDialog?.setTitleAndButton(getString(R.string.ty_lamp_monitor_area_select), getString(R.string.ty_lamp_monitor_select))
                areaSelectDialog?.isCheckable = false
                areaSelectDialog?.setItemClickListener(object : OnMultiDeviceItemClickListener {
                    override fun onItemClick(areaBean: SimpleAreaBean) {
                        // A tap only rewrites the button text to include the quoted area name; the
                        // selection takes effect only in onVerify.
                        areaSelectDialog?.setTitleAndButton(getString(R.string.ty_lamp_monitor_area_select), getString(R.string.ty_lamp_monitor_select) + "\"" + areaBean.name + "\"")
                    }
                })
                areaSelectDialog?.show()
            }
        }
    }
}
