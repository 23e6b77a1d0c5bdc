/*
 * Hosts two SceneDevicesAndGroupFragment pages, devices (type 1) then groups (type 3), for the
 * area and scene passed as extras, in a ViewPager bound to a PagerTab. onCreate registers on the
 * SDK event bus and onDestroy unregisters, so a CounterBox event closes the screen. initViews must
 * run before initPager because initPager uses the lateinit pager. Swiping blends two indicator
 * drawables' colors, and selecting a page clears that page's checked rows.
 */
package com.tuya.smart.scene.action.activity

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.scene.action.fragment.SceneDevicesAndGroupFragment
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.uispecs.component.tab.PagerTab
import unnamed.AppResources5
import unnamed.BaseActivity
import unnamed.CounterBox
import unnamed.DevicesAndGroupPresenter
import unnamed.SceneColorUtil
import unnamed.ScenePagerAdapter

class DevicesAndGroupActivity : BaseActivity(), View.OnClickListener, ViewPager.OnPageChangeListener {
    private lateinit var mViewPager: ViewPager
    private var startIndicator: GradientDrawable? = null
    private var endIndicator: GradientDrawable? = null
    private var pagerAdapter: ScenePagerAdapter? = null
    private var presenter: DevicesAndGroupPresenter? = null
    private val fragments = ArrayList<Fragment>()
    private var areaId: String? = null
    private var sceneId: String? = null
    /**
     * Starting indicator tint, overwritten in initPager from the button select color;
     * onPageScrolled blends between it and -1.
     */
    private var primaryColor = -14000404
    override fun getPageName(): String {
        return DevicesAndGroupActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResources5.layout.activity_devices_and_group)
        TuyaSdk.getEventBus().register(this)
        areaId = intent.getStringExtra("areaId")
        sceneId = intent.getStringExtra("extra_scene_id")
        // Reversing these throws UninitializedPropertyAccessException, since mViewPager is only
        // assigned in initViews.
        initViews()
        initPager()
    }

    private fun initPager() {
        // The "areaId" extra is required: the !! throws NullPointerException when it is absent.
        presenter = DevicesAndGroupPresenter(this, areaId!!)
        fragments.clear()
        // List order fixes pager positions: position 0 is devices, position 1 is groups, which
        // onPageSelected relies on when indexing.
        fragments.add(SceneDevicesAndGroupFragment.newInstance(areaId, sceneId, 1))
        fragments.add(SceneDevicesAndGroupFragment.newInstance(areaId, sceneId, 3))
        pagerAdapter = ScenePagerAdapter(supportFragmentManager, fragments, this)
        mViewPager.adapter = pagerAdapter
        val tabTextHighColor = AppResources5.color.primary_button_select_color
        primaryColor = ContextCompat.getColor(this, tabTextHighColor)
        val pagerTab = findViewById<View>(AppResources5.id.pb_scene) as PagerTab
        pagerTab.setViewPager(mViewPager)
        setTitle(getString(AppResources5.string.cl_scene_exe_task_add))
    }

    private fun initViews() {
        initToolbar()
        // The back icon records the click, then closes through finishActivity.
        setDisplayLeftFirstIcon(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                finishActivity()
            }
        })
        (toolBar.parent as View)
            .setBackgroundColor(resources.getColor(AppResources5.color.white))
        mViewPager = findViewById<View>(AppResources5.id.scene_device_group_vp) as ViewPager
        mViewPager.addOnPageChangeListener(this)
        // Safe calls leave these untouched while the drawables are null.
        startIndicator?.setColor(primaryColor)
        endIndicator?.setColor(-1)
    }

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Only even positions blend; positionOffset runs 0 to 1, so the start fades from
        // primaryColor toward -1 while the end does the reverse, and at 0.5 both sit at the
        // midpoint.
        if (position % 2 == 0) {
            val colorStart = SceneColorUtil.evaluate(primaryColor, -1, positionOffset)
            startIndicator?.setColor(colorStart)
            val colorEnd = SceneColorUtil.evaluate(-1, primaryColor, positionOffset)
            endIndicator?.setColor(colorEnd)
        }
    }

    override fun onPageSelected(position: Int) {
        // clear the selection on the page that becomes visible
        if (fragments.isNotEmpty() && fragments.size >= position) {
            (fragments[position] as SceneDevicesAndGroupFragment).resetSelection()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
    /**
     * Any CounterBox posted on the SDK bus finishes this screen; the bean itself is never read.
     */
    fun onEvent(bean: CounterBox?) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
        // presenter is null only if onCreate stopped before initPager assigned it.
        if (null != presenter) {
            presenter!!.onDestroy()
        }
    }
}
