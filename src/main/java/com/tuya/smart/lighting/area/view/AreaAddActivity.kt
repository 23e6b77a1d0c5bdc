/*
 * Lets a user create or edit a lighting area by entering a name and, for some project types, a map
 * address, then submits it through AreaAddViewModel. The add type from the launching intent picks
 * create mode, which loads selectable area levels into a horizontal list, or edit mode, which
 * loads one area config and shows its title and icon. Input changes report "area_name" and
 * "area_address" tags to the view model, and the count of tags it emits decides whether the next
 * button is enabled. When a success result arrives, the screen closes, and for ADD_NEW it first
 * opens area management.
 */
package com.tuya.smart.lighting.area.view

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.baselib.bean.AreaAddType
import com.tuya.smart.lighting.baselib.widget.ItemView
import com.tuya.smart.lighting.baselib.widget.VerifyInputView
import com.tuya.smart.sdk.TuyaBaseSdk
import com.tuya.smart.statapi.StatService
import kotlin.math.abs
import unnamed.AreaAddViewModel
import unnamed.AreaLevelListAdapter
import unnamed.BaseProjectActivity
import unnamed.ChinaMapDialogHelper
import unnamed.MicroContext
import unnamed.R
import unnamed.UrlRouter
import unnamed.addNewTaskFlag
import unnamed.getStringById
import unnamed.isSupportChinaMap

class AreaAddActivity : BaseProjectActivity() {

    /**
     * Set by start(); if the extra is missing, the null fails the cast to AreaAddType when first
     * read.
     */
    private val mAddType by lazy { intent?.getSerializableExtra("add_type") as AreaAddType }

    /**
     * Defaults to 0 when the extra is absent; edit-mode loading and the child, parent and update
     * calls send it as the area id.
     */
    private val mAreaId by lazy { intent.getLongExtra("current_area_id", 0L) }

    private val mAppBarLayout: AppBarLayout by lazy {
        findViewById(R.id.appbar_layout)
    }
    private val mRvList: RecyclerView by lazy {
        findViewById(R.id.rv_area_type)
    }
    private val mBtnNext: Button by lazy {
        findViewById(R.id.btn_area_next)
    }
    /**
     * Project type from the base class; 0 hides the address row and lowers the required tag count
     * to one.
     */
    private var level: Int = 0

    private val mAreaName: VerifyInputView by lazy {
        findViewById(R.id.viv_area_name)
    }
    private val mAreaAddress: ItemView by lazy {
        findViewById(R.id.item_view_add_area_address)
    }
    private val mLlAddress: LinearLayout by lazy {
        findViewById(R.id.ll_area_address)
    }
    private val ivBack: ImageView by lazy {
        findViewById(R.id.iv_appbar_close)
    }
    private val ivAppbarBg: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_appbar_bg)
    }
    private val dvAppointArea: SimpleDraweeView by lazy {
        findViewById(R.id.dv_appoint_area)
    }
    private val clToolbar: CollapsingToolbarLayout by lazy {
        findViewById(R.id.collapsing_toolbar_layout)
    }
    private val listAdapter: AreaLevelListAdapter by lazy {
        AreaLevelListAdapter()
    }
    private val viewModel by lazy {
        ViewModelProvider(this)[AreaAddViewModel::class.java]
    }
    /**
     * Filled only by a map result in onActivityResult; otherwise 0.0 is sent with the area.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var statService: StatService? =
        MicroContext.getInstance().getService(StatService::class.java.name) as StatService?

    override fun getLayoutId(): Int = R.layout.area_add_activity

    override fun initViews() {
        level = getProjectType()
        if (level == 0) {
            mLlAddress.visibility = View.GONE
        } else {
            mLlAddress.visibility = View.VISIBLE
        }
        if (mAddType == AreaAddType.ADD_NEW || mAddType == AreaAddType.HOME_PAGE) {
            setupCreateMode()
        } else {
            setupEditMode()
        }

        // Fades the header image as the app bar collapses, for example an offset of -150 with a
        // scroll range of 300 gives (1 - 0.5) * 255, so alpha 127; offset 0 gives 255 and full
        // collapse gives 0.
        mAppBarLayout.addOnOffsetChangedListener(AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout> { appBarLayout, verticalOffset ->
            val absOffset = abs(verticalOffset)
            val alpha = (1 - absOffset.toFloat() / appBarLayout.totalScrollRange) * 255
            ivAppbarBg.imageAlpha = alpha.toInt()
        })
        mAreaName.requestFocus()
    }


    override fun setupToolbar() {
        ivBack.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
        clToolbar.setExpandedTitleTypeface(Typeface.create(clToolbar.expandedTitleTypeface, Typeface.BOLD))
        clToolbar.setCollapsedTitleTypeface(Typeface.create(clToolbar.collapsedTitleTypeface, Typeface.BOLD))
    }

    private fun setupCreateMode() {
        mAppBarLayout.setExpanded(true, true)
        clToolbar.title = getStringById(R.string.cl_area_create_title)
        mRvList.layoutManager = GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false)
        mRvList.adapter = listAdapter
        // Selecting a level only renames the title and hint; the chosen level is read from the
        // adapter when the next button is pressed.
        listAdapter.setOnItemClickListener { item ->
            setAreaName(item.name)
            listAdapter.notifyDataSetChanged()
        }
        viewModel.getAreaConfigs().observe(this, Observer {
            // Preselects the first config's name so the fields are not blank before the user taps
            // a level.
            if (it.isNotEmpty()) {
                setAreaName(it[0].name)
            }
            listAdapter.setData(it)
        })
        getCurrentProjectId()?.let {
            viewModel.loadAreaConfigs(it)
        }

    }

    private fun setupEditMode() {
        // Requests the config for the current area and add type; the observer below fills the
        // title, name and icon from it.
        getCurrentProjectId()?.let {
            viewModel.addAreaByType(it, mAreaId, mAddType)
        }
        viewModel.getAreaConfigLiveData().observe(this, Observer {
            clToolbar.title = "${getStringById(R.string.add)}${it?.name}"
            mAppBarLayout.setExpanded(false, true)
            setAreaName(it?.name ?: "")
            dvAppointArea.setImageURI(it?.iconUrl?.let { url -> Uri.parse(url) }, this)
        })
    }

    private fun setAreaName(name: String) {
        // The title is the name followed by a unit string, and the hint formats the placeholder
        // with the same name.
        mAreaName.setTitle("$name${getString(R.string.cl_name_unit)}")
        val placeHolder = getString(R.string.cl_name_input_placeholder)
        mAreaName.setHint(String.format(placeHolder, name))
    }

    override fun initBundle() {
        viewModel.status.observe(this, Observer {
            handleNetworkStatus(it, this)
        })
    }

    override fun initListeners() {
        getCurrentProjectId()?.let {
            viewModel.loadValidationConfig(it)
        }
        viewModel.getValidationLiveData().observe(this, Observer {
            // Argument order is max then min, as returned by the validation config.
            mAreaName.setRange(it.areaNameMax, it.areaNameMin)
        })
        // Each change reports whether the input is valid, so the tag set can gain or lose
        // "area_name".
        mAreaName.setOnEffectiveChangeListener { isEffective, input ->
            viewModel.updateTag("area_name", isEffective, input)
        }
        // The name tag is required; the address tag too when the address row is shown
        viewModel.getTagLiveData().observe(this, Observer {
            if (level == 0) {
                mBtnNext.isEnabled = it.size == 1
            } else {
                mBtnNext.isEnabled = it.size == 2
            }
        })

        // Any emission counts as success; only ADD_NEW opens the management screen before this one
        // closes.
        viewModel.getAreaBizLiveData().observe(this, Observer {
            if (mAddType == AreaAddType.ADD_NEW) {
                getCurrentProjectId()?.let { id -> AreaManageActivity.launcher.launch(this, id) }
            }
            finish()
        })
    }

    override fun initRequests() {
        mAreaAddress.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Without China map support and with a non-foreign account, a configuration dialog is
            // shown instead of the picker.
            if (!isSupportChinaMap() && !TuyaBaseSdk.isForeignAccount()) {
                ChinaMapDialogHelper.showMapConfigDialog(this)
            } else {
                val bundle = Bundle()
                // The picker is opened with 10001, the same number onActivityResult tests for.
                UrlRouter.go(UrlRouter.build(this, "map_location_setting", bundle, 10001))
            }
        }
        mBtnNext.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // With no project id nothing is submitted; the later non-null assertions rely on this
            // check.
            if (getCurrentProjectId() == null) {
                return@setOnClickListener
            }
            val areaName = mAreaName.getInputValue()
            // Address is sent only when level is exactly 1; any other level sends an empty string.
            val address = if (level == 1) {
                mAreaAddress.content
            } else {
                ""
            }
            when (mAddType) {
                AreaAddType.ADD_NEW, AreaAddType.HOME_PAGE -> {
                    // Top-level creation uses parent id 0 and the level selected in the adapter.
                    viewModel.addArea(getCurrentProjectId()!!, 0, areaName, listAdapter.getSelectedLevel(), longitude, latitude, address)
                }
                AreaAddType.ADD_CHILD -> {
                    // mAreaId is passed as the parent under which the new child area is created.
                    viewModel.createChildArea(getCurrentProjectId()!!, mAreaId, areaName, longitude, latitude, address)
                }
                AreaAddType.ADD_PARENT -> {
                    // For ADD_PARENT the existing area mAreaId is updated rather than a new one
                    // created.
                    viewModel.updateArea(getCurrentProjectId()!!, mAreaId, areaName, longitude, latitude, address)
                }
                else -> {

                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Missing extras fall back to 0.0 coordinates and an empty address text.
        if (resultCode == 10001) {
            latitude = data?.getDoubleExtra("lat", 0.0) ?: 0.0
            longitude = data?.getDoubleExtra("lng", 0.0) ?: 0.0
            val address = data?.getStringExtra("address")
            mAreaAddress.setContent(address ?: "")
            // A blank address leaves the tags unchanged, so the next button stays disabled where
            // an address is required.
            if (!address.isNullOrBlank()) {
                viewModel.updateTag("area_address", true, address)
            }
        }
    }

    override fun onDestroy() {
        // Sends the view model's analytics params, when there are any, before the base class tears
        // down.
        val params = viewModel.getAnalyticsParams()
        if (params != null) {
            statService?.onEvent("ty_6i0d8exfgyeu9q1d4ikn0ivs9603bobt", params)
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Writes the project id, current area id and add type extras; mAreaId and mAddType read
         * the last two.
         */
        fun start(context: Context, projectId: Long, areaId: Long, addType: AreaAddType) {
            val intent = Intent(context, AreaAddActivity::class.java)
                .addNewTaskFlag(context)
                .apply {
                    putExtra("project_id", projectId)
                    putExtra("current_area_id", areaId)
                    putExtra("add_type", addType)
                }
            context.startActivity(intent)
        }
    }
}
