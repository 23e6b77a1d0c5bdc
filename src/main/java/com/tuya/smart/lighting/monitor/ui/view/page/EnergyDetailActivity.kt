/*
 * Hosts the energy monitor pages in a view pager with a tab strip. start passes the project id as
 * an extra, and initViews reads it back with -1 as the default. The identity cache decides,
 * through the "energyManage" code, which flag the pager adapter gets and whether the tab strip is
 * shown. The adapter must be set before the strip is attached to the pager.
 */
package com.tuya.smart.lighting.monitor.ui.view.page

import android.content.Context
import android.content.Intent
import android.view.View
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import kotlinx.android.synthetic.main.monitor_activity_energy_detail.*
import unnamed.AppContextHolder
import unnamed.BaseProjectActivity
import unnamed.MonitorPagerAdapter
import unnamed.R

class EnergyDetailActivity : BaseProjectActivity() {

    private lateinit var mAdapter: MonitorPagerAdapter

    private var projectId: Long = -1

    companion object {
        fun start(context: Context, projectId: Long) {
            val intent = Intent(context, EnergyDetailActivity::class.java)
            intent.putExtra("projectId", projectId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.monitor_activity_energy_detail
    }

    override fun initViews() {
        super.initViews()
        initToolbarTitle()
        projectId = intent.getLongExtra("projectId", -1)
        // Keeps up to two pages on each side of the current one alive, so switching pages does not
        // rebuild their fragments.
        vp_viewPage.offscreenPageLimit = 2

        // Only when the identity cache holds "energyManage" does the adapter get true and the tab
        // strip become visible; otherwise it gets false and the strip is hidden.
        if (IdentityCacheManager.getInstance().isContainsCode("energyManage")) {
            mAdapter = MonitorPagerAdapter(this, projectId, supportFragmentManager, true)
            pb_scene.visibility = View.VISIBLE
        } else {
            mAdapter = MonitorPagerAdapter(this, projectId, supportFragmentManager, false)
            pb_scene.visibility = View.GONE
        }
        vp_viewPage.adapter = mAdapter
        // The strip is attached after the adapter is set, so it can read the pager's pages.
        pb_scene.setViewPager(vp_viewPage)
    }

    fun initToolbarTitle() {
        initToolbar()
        title = AppContextHolder.getAppContext().getString(R.string.ty_lamp_monitor_energy_detail)
    }
}
