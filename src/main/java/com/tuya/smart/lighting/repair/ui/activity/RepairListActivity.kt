/*
 * Hosts a two-tab pager of repair lists for one project: the first tab's fragment is built with
 * status 1 under the open title, the second with 2 under the completed title. The start method
 * adds the project id extra and, for a non-Activity context, the new-task flag Android needs to
 * start an activity from there. The fragments and adapter are built lazily when initViews first
 * reads pagerAdapter. So the inherited mCurrentProjectId must be non-null by then, or the !!
 * throws.
 */
package com.tuya.smart.lighting.repair.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tuya.smart.lighting.repair.ui.fragment.RepairListFragment
import kotlinx.android.synthetic.main.repair_list_activity.*
import unnamed.BaseProjectActivity
import unnamed.LampRes
import unnamed.TabPagerAdapter

class RepairListActivity : BaseProjectActivity() {

    private val tabLayout by lazy { tbl_repair_list }
    private val mViewPager by lazy { vp_repair_list }
    private val openFragment by lazy { RepairListFragment.FACTORY.newInstance(1, mCurrentProjectId!!) }
    private val completedFragment by lazy { RepairListFragment.FACTORY.newInstance(2, mCurrentProjectId!!) }
    private val pagerAdapter by lazy {
        // The fragment list and the title list must stay in the same order so each tab title
        // matches its fragment.
        val fragments = arrayListOf(openFragment, completedFragment)
        val titles = arrayListOf(
            resources.getString(LampRes.StringIds.lighting_repair_status_open),
            resources.getString(LampRes.StringIds.lighting_repair_status_completed)
        )
        TabPagerAdapter(supportFragmentManager, fragments, titles)
    }

    companion object Launcher {
        fun start(context: Context, projectId: Long) {
            val intent = Intent(context, RepairListActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("project_id", projectId)
            context.startActivity(intent)
        }
    }

    override fun getPageName(): String {
        return javaClass.simpleName
    }

    override fun getLayoutId(): Int {
        return LampRes.LayoutIds.repair_list_activity
    }

    override fun setupToolbar() {
        super.setupToolbar()
        title = getString(LampRes.StringIds.lighting_repair_list_title)
    }

    override fun initViews() {
        mViewPager.adapter = pagerAdapter
        // Must run after the adapter is set, because the tabs are built from whatever adapter the
        // pager holds at this call.
        tabLayout.setupWithViewPager(mViewPager)
    }
}
