/*
 * Builds and drives a monitoring dashboard screen for a host Activity, inflating a root layout
 * with a pull-to-refresh container and a separate scrollable content layout that addContentView
 * attaches. Data flows one way: IMonitorView fetches data and pushes it back through
 * showDeviceCount, showEnergyRank and showEnergyDetail, while setProjectId and
 * updatePermissionViews configure the chart and card visibility and trigger a refresh. Views are
 * resolved lazily on first access, and a main-looper Handler is shared between the refresh timeout
 * and showDeviceCount, which cancels it. The toolbar fades from transparent to white as the
 * content scrolls, switching the title color at the halfway point.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.alibaba.fastjson.JSONArray
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.NetworkUtil
import com.tuya.smart.lighting.chart.fragment.EnergyChartFragment
import com.tuya.smart.lighting.monitor.ui.view.DeviceEnergyActivity
import com.tuya.smart.lighting.monitor.ui.view.IMonitorView
import com.tuya.smart.lighting.monitor.ui.view.module.EnergySubentryView
import com.tuya.smart.lighting.monitor.ui.view.page.DeviceCategoriesActivity
import com.tuya.smart.lighting.monitor.ui.view.page.SubentryListChartActivity
import com.tuya.smart.lighting.monitor.ui.widget.GradientScrollView
import com.tuya.smart.lighting.sdk.bean.DeviceCountMonitor
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import com.tuya.smart.uispecs.component.SwipeToLoadLayout
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

class MonitorUiController(val activity: Activity, val monitorView: IMonitorView) {
    companion object {
        private const val TAG = "MonitorUiController"
    }

    /**
     * Last color applied to the title; setTitleColor compares against it to skip redundant
     * setTextColor calls.
     */
    private var textColor = 0
    /**
     * Stored by setProjectId and read when the subentry detail action opens
     * SubentryListChartActivity; it stays 0 until setProjectId is called.
     */
    private var projectId: Long = 0

    private val layoutInflater: LayoutInflater by lazy {
        LayoutInflater.from(activity)
    }
    /**
     * The outer layout returned through rootView; it holds the toolbar, permission overlay and
     * swipe container, but not contentView until addContentView runs.
     */
    private val monitorRootView: View by lazy {
        layoutInflater.inflate(R.layout.monitor_fragment_main, null)
    }
    private val allCountView: TextView by lazy {
        contentView.findViewById(AppResources3.id.tv_all_count)
    }
    private val allCountLayou: LinearLayout by lazy {
        contentView.findViewById(AppResources3.id.ll_allDevice)
    }
    private val onlineCountView: TextView by lazy {
        contentView.findViewById(AppResources3.id.tv_online_count)
    }
    private val offlineCountView: TextView by lazy {
        contentView.findViewById(AppResources3.id.tv_offline_count)
    }
    private val abnormalCountView: TextView by lazy {
        contentView.findViewById(AppResources3.id.tv_abnormal_count)
    }
    private val swipeLayout: SwipeToLoadLayout by lazy {
        monitorRootView.findViewById(AppResources3.id.swipe_layout_container)
    }
    /**
     * Inflated without a parent, so views looked up here exist before the layout is shown; they
     * only appear on screen after addContentView adds this view to swipeLayout.
     */
    private val contentView: View by lazy {
        layoutInflater.inflate(R.layout.monitor_fragment_content, null)
    }
    private val deviceCategoryView: LinearLayout by lazy {
        contentView.findViewById(AppResources3.id.ll_category)
    }
    private val subentryPurposeView: EnergySubentryView by lazy {
        contentView.findViewById(AppResources3.id.esv_subentryPurpose)
    }
    private val chartViewHolder: FrameLayout by lazy {
        contentView.findViewById(AppResources3.id.fl_holder)
    }
    private val moreView: View by lazy {
        contentView.findViewById(AppResources3.id.iv_more)
    }
    private val deviceEnergyView: View by lazy {
        contentView.findViewById(AppResources3.id.cd_deviceEnergy)
    }

    private val emptyCategoryView: View by lazy {
        contentView.findViewById(AppResources3.id.tv_empty_categories)
    }
    private val scrollView: GradientScrollView by lazy {
        contentView.findViewById(AppResources3.id.sv_content)
    }
    private val toolBarView: View by lazy {
        monitorRootView.findViewById(AppResources3.id.tool_bar_layout)
    }
    private val permissionDeniedView: View by lazy {
        monitorRootView.findViewById(AppResources3.id.rl_permission_denied)
    }

    private val titleTextView: TextView by lazy {
        monitorRootView.findViewById(AppResources3.id.toolbar_title)
    }
    private val energyDevCount: TextView by lazy {
        monitorRootView.findViewById(AppResources3.id.tv_energyDevCount)
    }
    private val cdEnergyClassify: CardView by lazy {
        monitorRootView.findViewById(AppResources3.id.cd_energy_classify)
    }
    private val cdDeviceEnergy: CardView by lazy {
        monitorRootView.findViewById(AppResources3.id.cd_deviceEnergy)
    }
    /**
     * Created eagerly but only attached to fl_holder inside setupContent, so callers guard
     * resetData with isAdded.
     */
    private val energyChartFragment: EnergyChartFragment = EnergyChartFragment()

    /**
     * Bound to the main looper so the delayed stopRefresh touches the views on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    val rootView: View
        get() {
            return monitorRootView
        }

    /**
     * setupRefresh runs first and already calls monitorView.refreshData(), so the IMonitorView
     * must be ready to load data while this constructor is still running.
     */
    init {
        setupRefresh()
        setupContent()
        // Returning false leaves every touch unconsumed, so gestures on the chart area still reach
        // the chart and the scroll view.
        chartViewHolder.setOnTouchListener { v, event ->
            false
        }

        setupScrollListener()
    }

    private fun setupScrollListener() {
        // Starts the toolbar fully transparent (alpha 0) so it matches the top-of-scroll state
        // before any scroll event arrives.
        toolBarView.setBackgroundColor(Color.argb(0, 227, 29, 26))
        // Fade distance in pixels; scroll offsets from 0 up to this value map linearly onto
        // toolbar alpha 0 to 255.
        val scrollHeight =
            activity.resources.getDimension(AppResources3.dimen.dp_100)
        scrollView.setScrollViewListener(object : GradientScrollView.ScrollViewListener {
            override fun onScrollChanged(scrollView: GradientScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
                if (y <= 0) {
                    toolBarView.setBackgroundColor(Color.argb(0, 227, 29, 26))
                } else if (y > 0 && y <= scrollHeight) {
                    // For example, with scrollHeight 300 px and y = 90, alpha = 90 / 300 * 255 =
                    // 76.5, applied as 76, and alphaPercent is 0.3, so the title stays white; at y
                    // = 240, alpha is 204 and alphaPercent 0.8 turns the title black.
                    val alpha = y.toFloat() / scrollHeight * 255
                    val alphaPercent = y.toFloat() / scrollHeight
                    if (alphaPercent <= 0.5f) {
                        //透明度较低时标题文字为白色
                        setTitleColor(-0x1)
                    } else {
                        // -0x1000000 is the ARGB int 0xFF000000, opaque black, used once the
                        // background is more than half opaque; -0x1 above is 0xFFFFFFFF, opaque
                        // white.
                        setTitleColor(-0x1000000)
                    }
                    toolBarView.setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255))

                } else {
                    // Past the fade distance the toolbar is pinned to opaque white, so fast flings
                    // that skip the middle range still end fully opaque.
                    toolBarView.setBackgroundColor(Color.argb(0xFF, 255, 255, 255))
                }
            }
        })

    }

    /**
     * Callable from outside as well; repeated calls with the same color are ignored, which keeps
     * the per-pixel scroll callback from resetting the text color each time.
     */
    fun setTitleColor(color: Int) {
        if (textColor == color) {
            return
        }
        textColor = color
        titleTextView.setTextColor(color)
    }

    fun setupContent() {
        // The fragment transaction needs a support fragment manager, so other activities get no
        // chart. AreaHostActivity is the base of the launcher and of every BaseActivity.
        if (activity is AreaHostActivity) {
            val activity =
                activity as AreaHostActivity
            activity.supportFragmentManager.beginTransaction().replace(
                AppResources3.id.fl_holder, energyChartFragment
            ).commit()
        }
        val subentryPurpose =
            activity.resources.getString(AppResources3.string.ty_lamp_monitor_subentry_energy_rank)
        subentryPurposeView.setTitleName(subentryPurpose)
        // The detail action reads projectId when clicked, not when registered, so it opens
        // whatever project setProjectId set most recently.
        subentryPurposeView.setDetailAction(
            activity.resources.getString(AppResources3.string.ty_lamp_monitor_detail)
        ) { v -> SubentryListChartActivity.start(activity, projectId, -1) }
        moreView.setOnClickListener { v ->
            ViewTrackerAgent.onClick(v)
            val count = monitorView.getDeviceCountMonitor()
            // Nothing happens when the monitor data has not arrived or has no category list;
            // otherwise the full list is serialized with fastjson into the "device_categories"
            // extra.
            if (count != null && count.categoryList != null) {
                val intent = Intent(activity, DeviceCategoriesActivity::class.java)
                intent.putExtra("device_categories", JSONArray.toJSONString(count.categoryList))
                activity.startActivity(intent)
            }
        }
        deviceEnergyView.setOnClickListener { v ->
            ViewTrackerAgent.onClick(v)
            activity.startActivity(Intent(activity, DeviceEnergyActivity::class.java))
        }
        // The help content is inflated again on each click, so the dialog always gets a view with
        // no parent; both callbacks just return true.
        allCountLayou.setOnClickListener { v ->
            ViewTrackerAgent.onClick(v)
            val helpContentView =
                layoutInflater.inflate(R.layout.monitor_all_device_help_dialog_content, null, false)
            val title = activity.resources.getString(AppResources3.string.cl_monitor_explain_title)
            val confirmName = activity.resources.getString(AppResources3.string.cl_monitor_explain_confirm)
            FamilyDialogUtils.showCustomViewDialog(activity, title, "", confirmName, "", true, helpContentView,
                object : BooleanConfirmAndCancelListener {
                    override fun onCancel(o: Any?): Boolean {
                        return true
                    }

                    override fun onConfirm(o: Any?): Boolean {
                        return true
                    }
                })
        }
    }

    /**
     * Runs from init, so swipeLayout and the toolbar are resolved here before setupContent touches
     * contentView.
     */
    private fun setupRefresh() {
        swipeLayout.setRefreshCompleteDelayDuration(1000)
        swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    monitorView.refreshData()
                    if (energyChartFragment.isAdded) {
                        energyChartFragment.resetData()
                    }
                    // Fallback that stops the spinner after 5 seconds; showDeviceCount clears this
                    // pending callback when data arrives first.
                    handler.postDelayed({ stopRefresh() }, 5000)
                } else {
                    // Without a network the refresh ends immediately instead of waiting for the
                    // timeout.
                    stopRefresh()
                }
            }
        })
        monitorView.refreshData()
        permissionDeniedView.setOnClickListener { v -> ViewTrackerAgent.onClick(v) }
        if (ScreenUtils.hasNavigationBar(activity)) {
            // Adds bottom padding equal to the navigation bar height on devices that report one.
            toolBarView.setPadding(0, 0, 0, NavigationBarUtils.getNavigationBarHeight(activity))
        }
        setTitleColor(textColor)
    }

    fun stopRefresh() {
        swipeLayout.setRefreshing(false)
    }

    /**
     * Removing before adding lets this run more than once: the view's only parent is swipeLayout,
     * and addView throws if the child already has a parent.
     */
    fun addContentView() {
        L.d(TAG, "addContentView")
        swipeLayout.removeView(contentView)
        swipeLayout.addView(contentView)
        swipeLayout.setTargetView(contentView)
    }

    fun showDeviceCount(deviceCountMonitor: DeviceCountMonitor) {
        // Clears every pending message on the shared handler, which here is only the delayed
        // stopRefresh posted by onRefresh.
        handler.removeCallbacksAndMessages(null)
        allCountView.text = deviceCountMonitor.totalCount.toString()
        allCountView.typeface = TypefaceUtils.getTypeface(activity)
        onlineCountView.text = deviceCountMonitor.onlineCount.toString()
        onlineCountView.typeface = TypefaceUtils.getTypeface(activity)
        offlineCountView.text = deviceCountMonitor.offlineCount.toString()
        offlineCountView.typeface = TypefaceUtils.getTypeface(activity)
        abnormalCountView.text = deviceCountMonitor.abnormalCount.toString()
        abnormalCountView.typeface = TypefaceUtils.getTypeface(activity)
        showCategories(deviceCountMonitor)
    }

    /**
     * Replaces the rank list shown in the subentry module with the given beans.
     */
    fun showEnergyRank(list: ArrayList<EnergyRankBean>) {
        subentryPurposeView.setRankList(true, list)
    }

    fun showEnergyDetail(bean: EnergyAreaDetailBean) {
        energyChartFragment.showDetail(bean)
    }

    /**
     * The chart reloads right away only if it is already attached; otherwise the area id is just
     * stored in the fragment.
     */
    fun setProjectId(projectId: Long) {
        L.i(TAG, "projectId:$projectId")
        this.projectId = projectId
        energyChartFragment.setAreaId(projectId)
        if (energyChartFragment.isAdded) {
            energyChartFragment.resetData()
        }

    }

    private fun showCategories(monitorBean: DeviceCountMonitor) {

        // Old items are dropped first, so repeated updates do not stack rows.
        deviceCategoryView.removeAllViews()
        if (monitorBean.categoryList == null || monitorBean.categoryList.size <= 0) {
            moreView.visibility = View.GONE
            emptyCategoryView.visibility = View.VISIBLE
        } else {
            emptyCategoryView.visibility = View.GONE
            // The "more" entry appears only when there are more categories than the four slots
            // below can show.
            moreView.visibility = if (monitorBean.categoryList.size > 4) View.VISIBLE else View.GONE
            // Always adds exactly four equal-weight cells (width 0, weight 1), so the row keeps
            // the same layout whatever the count; with 2 categories, cells 0 and 1 are filled and
            // cells 2 and 3 stay as blank inflated items.
            for (i in 0..3) {
                val itemLayoutParams =
                    LinearLayout.LayoutParams(0, WRAP_CONTENT)
                itemLayoutParams.weight = 1f
                val itemContentView =
                    layoutInflater.inflate(R.layout.monitor_device_category_item, null)
                val categoryIcon = itemContentView.findViewById<SimpleDraweeView>(AppResources3.id.iv_icon)
                val categoryName = itemContentView.findViewById<TextView>(AppResources3.id.tv_name)
                val categoryCount = itemContentView.findViewById<TextView>(AppResources3.id.tv_count)
                itemContentView.layoutParams = itemLayoutParams
                // Guards the index so lists shorter than four leave the remaining cells unfilled
                // instead of going out of bounds.
                if (i <= monitorBean.categoryList.size - 1) {
                    val deviceCategoryBean = monitorBean.categoryList[i]
                    categoryIcon.setImageURI(deviceCategoryBean.iconUrl)
                    categoryName.text = deviceCategoryBean.name
                    categoryCount.text = deviceCategoryBean.amount.toString()
                }
                deviceCategoryView.addView(itemContentView)
            }
        }
    }

    fun updatePermissionViews(){
        // The "device_monitor" identity code decides whether the permission-denied overlay covers
        // the screen; it is shown when the code is absent.
        val hasDeviceMonitor = IdentityCacheManager.getInstance().isContainsCode("device_monitor")
        permissionDeniedView.visibility = if (hasDeviceMonitor)  View.GONE else View.VISIBLE
        // Top padding for the nav-bar height is applied only while the overlay is visible.
        if (!hasDeviceMonitor && ScreenUtils.hasNavigationBar(activity)) {
            permissionDeniedView.setPadding(0,
                NavigationBarUtils.getNavigationBarHeight(activity), 0, 0)
        }
        // Both energy cards are shown or hidden together, based on the "energyManage" code.
        if (IdentityCacheManager.getInstance().isContainsCode("energyManage")) {
            cdEnergyClassify.visibility = View.VISIBLE
            cdDeviceEnergy.visibility = View.VISIBLE
        } else {
            cdEnergyClassify.visibility = View.GONE
            cdDeviceEnergy.visibility = View.GONE
        }
        // Reloads data after the visibility change, so a permission update is followed by a fresh
        // fetch.
        monitorView.refreshData()
    }

    fun onHeaderScroll(headerOffset: Int) {}
}
