/*
 * Runs a drill-down region picker by stacking RegionListFragment levels in one container. Each
 * level is added to the back stack under its parent location id. showRegionFragment gives each new
 * level its depth, counted as the fragments already attached, and only the first level gets the
 * caller's name. Back pops one level, or closes the screen when just one remains. finishWithResult
 * reads every attached level and returns their joined ids and names.
 */
package com.tuya.smart.lighting.project.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import unnamed.BaseProjectActivity
import unnamed.R
import unnamed.addNewTaskFlag

class RegionListActivity : BaseProjectActivity() {
    private var regionId: String? = null
    /**
     * Resolved lazily from the launching intent and falls back to an empty string when REGION_NAME
     * is absent.
     */
    private val locationName by lazy { intent.getStringExtra(REGION_NAME) ?: "" }

    override fun getPageName(): String {
        return javaClass.getSimpleName()
    }

    override fun getLayoutId(): Int {
        return R.layout.lighting_project_activity_region_list
    }

    override fun initViews() {
        title = getString(R.string.cl_set_project_region)
    }

    override fun initRequests() {
    }

    override fun initListeners() {
        regionId = intent.getStringExtra(REGION_ID)
        // The fragment manager restores fragments after recreation, so the root level is added
        // only when none exist; otherwise a second root would be stacked.
        if (supportFragmentManager.fragments.isEmpty()) {
            showRegionFragment(null)
        }
    }

    fun showRegionFragment(locationId: String?) {
        val locationListFragment =
            supportFragmentManager.fragmentFactory.instantiate(getClassLoader(), RegionListFragment::class.java.getName())
        val bundle = Bundle()
        bundle.putString("location_id", locationId)
        // only the top level shows the name passed in by the caller
        if (supportFragmentManager.fragments.size == 0) {
            bundle.putString("location_name", locationName)
        }
        // The depth is read before the add, so the root gets level 0, the next level gets 1, and
        // so on.
        bundle.putInt("region_level", supportFragmentManager.fragments.size)
        locationListFragment!!.arguments = bundle
        // The four animations are enter and exit for drilling forward, then pop-enter and pop-exit
        // for going back.
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
            .add(R.id.fragment_region_list, locationListFragment)
            .addToBackStack(locationId)
            .commit()
    }

    override fun onBackPressed() {
        // The last remaining level is never popped, which would leave the container empty; the
        // activity finishes instead.
        if (supportFragmentManager.fragments.size > 1) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    fun finishWithResult() {
        var locIds: String = ""
        var locNames: String = ""
        val fragments = supportFragmentManager.fragments

        // Levels are visited in attach order. For ids "a" then "b", locIds becomes "a,b". Each
        // name is prefixed with a space, so "A" and "B" give " A B".
        for (fragment in fragments!!) {
            if (fragment is RegionListFragment) {
                locIds = locIds + if (locIds == "") fragment.locationId else "," + fragment.locationId
                locNames = locNames + " " + fragment.locationName
            }
        }

        val intent: Intent = Intent()
        intent.putExtra(REGION_ID, locIds)
        intent.putExtra(REGION_NAME, locNames)
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {
        const val REGION_ID = "region_id"
        const val REGION_NAME = "region_name"

        /**
         * Both extras default to null. The result comes back to the caller through requestCode.
         */
        fun start(context: Activity, regionId: String? = null, regionName: String? = null, requestCode: Int) {
            val intent = Intent(context, RegionListActivity::class.java)
            intent.putExtra(REGION_ID, regionId)
            intent.putExtra(REGION_NAME, regionName)
            context.startActivityForResult(addNewTaskFlag(intent, context), requestCode)
        }
    }
}
