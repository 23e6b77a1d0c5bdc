/*
 * Screen for creating a project: the user fills in validated text fields, and each change is sent
 * to the view model as a keyed parameter. The view model's validation ranges are applied to the
 * inputs, and its parameter map decides whether the next button is enabled. The save result then
 * opens a dialog offering to go on to add an area. For a project type other than 0, the address
 * comes from a region picker launched with request code 1 and read back in onActivityResult.
 * Network status is handed to the base class's handler, and a state map is reported to the stat
 * service on destroy.
 */
package com.tuya.smart.lighting.project.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.baselib.bean.AreaAddType
import com.tuya.smart.lighting.baselib.bean.NetworkStatus
import com.tuya.smart.lighting.baselib.widget.ItemView
import com.tuya.smart.lighting.baselib.widget.VerifyInputView
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.bean.ProjectValidationBizBean
import com.tuya.smart.statapi.StatService
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import unnamed.BaseProjectActivity
import unnamed.CreateProjectViewModel
import unnamed.MicroContext
import unnamed.R
import unnamed.RouteBuilder
import unnamed.UrlRouter
import unnamed.addNewTaskFlag

class CreateProjectActivity : BaseProjectActivity() {

    /**
     * Read once, on first access, from the extra that start() puts in; if the extra is absent it
     * defaults to 0, which selects the free-text address layout.
     */
    private val mProjectType: Int by lazy { intent.getIntExtra("project_type", 0) }

    companion object {
        /**
         * Passes the type under the same key that mProjectType reads, so the two must stay in
         * sync.
         */
        fun start(context: Context, type: Int) {
            val intent = Intent(context, CreateProjectActivity::class.java)
            intent.putExtra("project_type", type)
            context.startActivity(intent.addNewTaskFlag(context))
        }
    }

    /**
     * Each view is looked up lazily on first use, so none of them may be touched before the layout
     * from getLayoutId has been set.
     */
    private val mProjectName: VerifyInputView by lazy { findViewById(R.id.viv_project_name) }
    private val mAppBarLayout: AppBarLayout by lazy { findViewById(R.id.appbar_layout) }
    private val mProjectManager: VerifyInputView by lazy { findViewById(R.id.viv_project_manage) }
    private val mContactInfo: VerifyInputView by lazy { findViewById(R.id.viv_project_contact_info) }
    private val mProjectAddress: VerifyInputView by lazy { findViewById(R.id.viv_project_address) }
    private val mProjectOutdoorAddress: ItemView by lazy { findViewById(R.id.item_view_project_address) }
    private val mLlAddress: LinearLayout by lazy { findViewById(R.id.ll_address) }
    private val ivAppbarBg: ImageView by lazy { findViewById(R.id.iv_appbar_bg) }
    private val mBtnNext: Button by lazy { findViewById(R.id.btn_project_next) }
    private val ivBack: ImageView by lazy { findViewById(R.id.iv_appbar_close) }
    private val clToolbar: CollapsingToolbarLayout by lazy { findViewById(R.id.collapsing_toolbar_layout) }
    /**
     * Nullable, so tracking in onDestroy is skipped silently when no StatService is registered.
     */
    private var statService: StatService? = MicroContext.getInstance().findServiceByInterface(StatService::class.java.name) as StatService?
    private val viewModel: CreateProjectViewModel by lazy { ViewModelProvider(this).get(CreateProjectViewModel::class.java) }

    override fun getLayoutId(): Int {
        return R.layout.lighting_project_activity_create_project
    }

    override fun setupToolbar() {
        ivBack.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
        // Keeps the current font family of each title state and only adds bold.
        clToolbar.setExpandedTitleTypeface(Typeface.create(clToolbar.expandedTitleTypeface, Typeface.BOLD))
        clToolbar.setCollapsedTitleTypeface(Typeface.create(clToolbar.collapsedTitleTypeface, Typeface.BOLD))
    }

    override fun initViews() {
        // Type 0 uses the typed address field; any other type hides it and shows the row that
        // opens the region picker.
        if (mProjectType == 0) {
            mProjectAddress.visibility = View.VISIBLE
            mLlAddress.visibility = View.GONE
        } else {
            mProjectAddress.visibility = View.GONE
            mLlAddress.visibility = View.VISIBLE
        }
        // The fade runs from fully opaque when expanded (offset 0, alpha 255) through 127 at half
        // the scroll range down to 0 when fully collapsed.
        mAppBarLayout.addOnOffsetChangedListener(AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout> { appBarLayout: AppBarLayout, verticalOffset: Int ->
            ivAppbarBg.imageAlpha =
                (255 * (1 - Math.abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange)).toInt()
        })
    }

    override fun initListeners() {
        viewModel.loadValidation(0, mProjectType)
        val validationObserver = Observer<ProjectValidationBizBean> {
            // Each field is given its max and min length from the loaded validation data; until
            // that arrives, the fields keep whatever range they started with.
            mProjectName.setRange(it.projectNameMax, it.projectNameMin)
            mProjectManager.setRange(it.managerNameMax, it.managerNameMin)
            mContactInfo.setRange(it.contactInfoMax, it.contactInfoMin)
            mProjectAddress.setRange(it.addressMax, it.addressMin)
        }
        viewModel.getValidationLiveData().observe(this@CreateProjectActivity, validationObserver)
        // A saved project arrives here, and its id is carried into the follow-up dialog.
        viewModel.getProjectLiveData().observe(this@CreateProjectActivity, Observer<ProjectBizBean> {
            showCreateSuccessDialog(it.id)
        })

        // Outdoor projects also carry the picked region id next to the address
        val paramObserver = Observer<HashMap<String, String>> {
            // For type 0, the four keys passed below (name, manager, contact, address) give a
            // count of 4; other types also set project_region_id in onActivityResult, giving 5.
            if (mProjectType == 0) {
                mBtnNext.isEnabled = it.size == 4
            } else {
                mBtnNext.isEnabled = it.size == 5
            }
        }
        viewModel.getParamsLiveData().observe(this@CreateProjectActivity, paramObserver)

        val effectiveObserver: (Boolean, String) -> Unit = { isEffective, value ->
            viewModel.updateParam("project_name", isEffective, value)
        }
        mProjectName.setOnEffectiveChangeListener(effectiveObserver)
        mProjectManager.setOnEffectiveChangeListener { isEffective: Boolean, value: String ->
            viewModel.updateParam("project_manager", isEffective, value)
        }
        mContactInfo.setOnEffectiveChangeListener { isEffective: Boolean, value: String ->
            viewModel.updateParam("contact_info", isEffective, value)
        }

        mProjectAddress.setOnEffectiveChangeListener { isEffective: Boolean, value: String ->
            viewModel.updateParam("project_address", isEffective, value)
        }

        mProjectOutdoorAddress.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Request code 1 must match the check in onActivityResult, or the picked region is
            // never applied.
            RegionListActivity.start(this, null, null, 1)
        }
    }

    override fun initBundle() {
        viewModel.status.observe(this, Observer<NetworkStatus> {
            handleNetworkStatus(it, this)
        })
    }

    override fun initRequests() {
        // Saving is triggered only from this button, which the parameter observer enables just
        // when the map has the required number of entries.
        mBtnNext.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            viewModel.saveProject(mProjectType)
        }
    }

    /**
     * Either choice closes this screen; only confirm goes on to add an area.
     */
    private fun showCreateSuccessDialog(projectId: Long) {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
            getString(R.string.ty_create_scene_succ),
            getString(R.string.cl_continue_create_area_or_not),
            getString(R.string.cl_action_go),
            getString(R.string.cancel),
            object : BooleanConfirmAndCancelListener {
                // Routes to the add_area page for the new project id with the add-new area type,
                // then finishes so that going back does not return to this form.
                override fun onConfirm(data: Any?): Boolean {
                    val bundle = Bundle().apply {
                        putLong("project_id", projectId)
                        putInt("area_type", AreaAddType.ADD_NEW.type)
                    }
                    UrlRouter.execute(RouteBuilder(this@CreateProjectActivity, "add_area").putExtras(bundle))
                    finish()
                    return true
                }

                override fun onCancel(data: Any?): Boolean {
                    finish()
                    return true
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the region picker launched in initListeners is handled
        // here; a cancelled pick leaves any earlier selection unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val id = data?.getStringExtra("region_id")
            val name = data?.getStringExtra("region_name")
            // Both values are needed, because the address and the region id are stored as a pair;
            // if either is missing or blank, the previous choice stays as it was.
            if (id.isNullOrBlank() || name.isNullOrBlank()) {
                return
            }
            mProjectOutdoorAddress.setContent(name)
            // The region name doubles as the project_address parameter, so type 1 reaches the same
            // key as the typed address field used for type 0.
            viewModel.updateParam("project_address", true, name)
            viewModel.updateParam("project_region_id", true, id)
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, and only when the view model returns a non-null state map.
        viewModel.getStateMap()?.let { stateMap ->
            statService?.trackEvent("ty_u9y0hv81zn1mmrma9i70o5cwl2bah446", stateMap)
        }
        super.onDestroy()
    }
}
