/*
 * Shows one level of the region picker. It reads its location id, and an optional name, from its
 * arguments and asks RegionListViewModel for that level's items. It builds the list view only once
 * data arrives. Tapping a LocationContactItem opens a deeper level through the activity. Tapping a
 * CountryContactItem records its name, marks it selected and has the activity finish with every
 * level's values. locationId and locationName are public so that
 * RegionListActivity.finishWithResult can read them.
 */
package com.tuya.smart.lighting.project.view

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.baselib.base.LightingBaseFragment
import com.tuya.smart.lighting.project.customview.RegionListView
import com.tuya.smart.uispecs.component.contact.ContactItemInterface
import unnamed.CountryContactItem
import unnamed.LocationContactItem
import unnamed.ProjectRegionAdapter
import unnamed.ProjectRegionGroupAdapter
import unnamed.R
import unnamed.RegionListViewModel
import unnamed.StringUtils

class RegionListFragment : LightingBaseFragment() {
    /**
     * Scoped to this fragment, so each stacked level has its own view model.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(RegionListViewModel::class.java) }
    /**
     * Lazy lookup that requires the fragment's view to exist when first used.
     */
    private val mTvLocationName by lazy { requireView().findViewById<TextView>(R.id.tv_region_selected) }
    private val mActivity by lazy { requireActivity() as RegionListActivity }
    private var listView: ListView? = null
    private var adapter: ArrayAdapter<ContactItemInterface>? = null

    var locationId
            : String? = null

    var locationName
            : String? = null
    private val contactList: MutableList<ContactItemInterface> =
        java.util.ArrayList<ContactItemInterface>()


    override fun getLayoutId(): Int {
        return R.layout.lighting_project_fragment_region_list
    }

    override fun initData() {
        val arguments = arguments
        locationId = arguments?.getString("location_id")
        val `val` = arguments?.getString("location_name")
        // Only the root level is given a name by the activity, and a blank name leaves the label
        // untouched.
        if (`val` != null && !StringUtils.isBlank(`val`)) {
            showLocationName(`val`)
        }
        viewModel.loadRegions(locationId)
        // Each emission appends to contactList rather than replacing it, then rebuilds the list.
        // The pair's first value chooses between the sorted and grouped layouts.
        viewModel.regionListData.observe(this,
            Observer { pagedResult: Pair<Boolean, List<ContactItemInterface>>? ->
                contactList.addAll(pagedResult!!.second)
                setupList(pagedResult.first)
            })
    }

    override fun initListeners() {
        // listView is null until setupList runs, so an earlier call does nothing. setupList calls
        // this again once the list exists.
        listView?.setOnItemClickListener(AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            ViewTrackerAgent.onItemClick(parent, view, position, id)
            val cii = contactList.get(position)
            // Both item kinds overwrite locationId with the tapped item's key, and that key is
            // what the activity later joins into its result.
            locationId = cii!!.getKey()
            if (cii is LocationContactItem) { //进入下一级layer选择
                locationName = (cii as LocationContactItem?)!!.countryName
                mActivity.showRegionFragment((cii as LocationContactItem?)!!.locationId)
            } else if (cii is CountryContactItem) { //返回
                locationName = (cii as CountryContactItem?)!!.countryName
                if (adapter is ProjectRegionAdapter) {
                    (adapter as ProjectRegionAdapter?)!!.setSelectedPosition(position)
                } else if (adapter is ProjectRegionGroupAdapter) {
                    (adapter as ProjectRegionGroupAdapter?)!!.setSelectedPosition(position)
                }
                mActivity.finishWithResult()
            }
        })
    }

    /**
     * True gives a RegionListView with ProjectRegionAdapter; false gives a plain ListView with
     * ProjectRegionGroupAdapter. Both share contactList, so the clicked position indexes the same
     * items.
     */
    private fun setupList(sort: Boolean) {
        if (sort) {
            listView = RegionListView(requireContext(), null)
            adapter =
                ProjectRegionAdapter(requireContext(), R.layout.lighting_project_region_list_item, contactList)
        } else {
            listView = ListView(requireContext(), null)
            adapter =
                ProjectRegionGroupAdapter(requireContext(), R.layout.lighting_project_region_list_item, contactList)
        }
        listView?.adapter = adapter
        listView?.isFastScrollEnabled = true
        listView?.setDivider(null)
        val frameLayout = requireView().findViewById<FrameLayout>(R.id.framelayout)
        // Clearing the container first makes repeated emissions replace the previous list instead
        // of stacking new ones on top.
        frameLayout.removeAllViews()
        frameLayout.addView(listView)
        // A new ListView has no click listener, so the listener is attached again here.
        initListeners()
    }

    private fun showLocationName(text: String?) {
        mTvLocationName.setVisibility(View.VISIBLE)
        mTvLocationName.setText(text)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
