/*
 * Shows and edits one area of a project: its name, logo, address or quick switch, collection
 * toggle, and either its list of sub-areas or a delete button. initListeners starts loadAreaBiz
 * and loadValidationConfig, and the LiveData observers set up in initRequests copy each result
 * into areaBean and the views. Later user actions change that same cached areaBean in place and
 * pass it back to the view model to save. The fragment also registers as an area change observer
 * with the lighting area plugin and unregisters in onDestroyView. Between those calls, create,
 * remove and rename events keep the sub-area list in step.
 */
package com.tuya.smart.lighting.area.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.sdk.core.PluginManager
import com.tuya.sdk.home.cache.TuyaHomeCache
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import unnamed.AreaListAdapter
import com.tuya.smart.lighting.area.api.bean.AreaBizBean
import com.tuya.smart.lighting.area.api.bean.AreaValidationConfigBean
import com.tuya.smart.lighting.area.viewmodel.AreaEditViewModel
import com.tuya.smart.lighting.baselib.base.LightingBaseFragment
import com.tuya.smart.lighting.baselib.bean.AreaAddType
import com.tuya.smart.lighting.baselib.bean.SimpleTypeBean
import com.tuya.smart.lighting.baselib.widget.ItemToggleView
import com.tuya.smart.lighting.baselib.widget.ItemView
import com.tuya.smart.lighting.sdk.api.ILightingAreaObserverManager
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin
import com.tuya.smart.lighting.sdk.api.OnAreaChangeObserver
import com.tuya.smart.lighting.sdk.bean.AreaConfig
import com.tuya.smart.lighting.sdk.identity.AutoActionProcess
import com.tuya.smart.lighting.sdk.identity.CheckIdentity
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import com.tuya.smart.sdk.TuyaBaseSdk
import kotlinx.android.synthetic.main.area_edit_fragment.*
import unnamed.AreaDialogHelper
import unnamed.ChinaMapDialogHelper
import unnamed.R
import unnamed.UrlRouter
import unnamed.getStringById
import unnamed.isSupportChinaMap

class AreaEditFragment : LightingBaseFragment(), OnAreaChangeObserver {
    companion object {
        private const val DEL_CODE = "AREA_DEL"
        private const val ADD_CODE = "AREA_ADD"
        private const val QUICK_SWITCH_CODE = "AREA_QUICK_SWITCH"
        private const val NAME_EDIT_CODE = "AREA_EDIT"
    }

    override fun getLayoutId(): Int {
        return R.layout.area_edit_fragment
    }

    /**
     * The cast throws if the fragment is hosted by any activity other than AreaEditActivity.
     */
    private val mActivity: AreaEditActivity by lazy {
        activity as AreaEditActivity
    }

    /**
     * getLong yields 0 when the argument is missing, and initViews treats a project id of 0 as no
     * project to look up.
     */
    private val mCurrentProjectId: Long by lazy {
        requireArguments().getLong("project_id")
    }

    private val mAreaId: Long by lazy {
        requireArguments().getLong("current_area_id")
    }

    /**
     * The four annotated controls are assigned in initViews, not at declaration, and
     * AutoActionProcess.bind in initRequests is given this class and the root view.
     */
    @CheckIdentity(key = NAME_EDIT_CODE, tag = NAME_EDIT_CODE)
    private var nameView: ItemView? = null

    @CheckIdentity(key = QUICK_SWITCH_CODE, tag = QUICK_SWITCH_CODE)
    private var quickSwitchView: ItemToggleView? = null

    @CheckIdentity(key = DEL_CODE, tag = DEL_CODE)
    private var deleteButton: TextView? = null

    @CheckIdentity(key = ADD_CODE, tag = ADD_CODE)
    private var addButton: TextView? = null

    /**
     * These getters read the synthetic view on every access, so they are only usable between view
     * creation and onDestroyView.
     */
    private val mDvAreaLogo: SimpleDraweeView get() = dv_edit_area_logo as SimpleDraweeView

    private val mAdd2Collection: ItemToggleView get() = itv_edit_area_collection

    private val mTvAreaAddress: ItemView get() = item_view_edit_area_address

    private val mAreaObserverManager: ILightingAreaObserverManager by lazy {
        PluginManager.service(ILightingAreaPlugin::class.java)
                .areaObserverManager
    }

    private val mClHasArea: LinearLayout get() = cl_has_area

    private val mTvTips: TextView get() = tv_edit_area_tips

    private val mRvSubAreas: RecyclerView get() = rv_sub_areas

    private val listAdapter: AreaListAdapter by lazy {
        AreaListAdapter()
    }

    private val viewModel: AreaEditViewModel by lazy {
        ViewModelProvider(this).get(AreaEditViewModel::class.java)
    }

    /**
     * This stays 0 when no project id was passed; only the value 1 switches the screen to the
     * address row instead of the quick switch.
     */
    private var projectType = 0

    override fun initStatus() {
        viewModel.status.observe(viewLifecycleOwner, Observer { handleNetworkStatus(it, requireContext()) })
    }

    override fun initViews() {
        nameView = item_view_edit_area_name
        addButton = tv_edit_area_add_area
        deleteButton = tv_edit_area_delete
        quickSwitchView = itv_edit_area_quick_control
        if (mCurrentProjectId != 0L) {
            // The cached home is used without a null check, so the project must already be in
            // TuyaHomeCache.
            val home: HomeBean = TuyaHomeCache.getInstance().getHome(mCurrentProjectId)
            projectType = home.projectType
        }
        if (projectType == 1) {
            mTvAreaAddress.visibility = View.VISIBLE
            quickSwitchView?.visibility = View.GONE
        } else {
            mTvAreaAddress.visibility = View.GONE
            quickSwitchView?.visibility = View.VISIBLE
        }
        mRvSubAreas.layoutManager = LinearLayoutManager(context)
        mRvSubAreas.adapter = listAdapter
    }

    override fun initRequests() {
        // Binding runs before any observer fires, so the annotated controls are already set from
        // initViews.
        AutoActionProcess.bind(AreaEditFragment::class.java, requireView())
        viewModel.areaBiz.observe(viewLifecycleOwner, Observer { areaBizBean ->
            areaBean = areaBizBean
            nameView?.setContent(areaBizBean.name)
            // Only a status of 1 checks the toggle; any other value leaves it unchecked, and the
            // same holds for the quick switch.
            mAdd2Collection.isChecked = areaBizBean.collectionStatus == 1
            quickSwitchView?.isChecked = areaBizBean.quickSwitchStatus == 1
            mTvAreaAddress.setContent(areaBizBean.address ?: "")
            refreshVisibility()
        })
        viewModel.areaConfig.observe(viewLifecycleOwner, Observer { config: AreaConfig ->
            areaName = config.name
            // A null icon URL passes a null Uri, which leaves the logo without an image source.
            mDvAreaLogo.setImageURI(config.iconUrl?.let { Uri.parse(it) }, this)
            nameView?.title = config.name + getString(R.string.cl_name_unit)
        })
        viewModel.currentArea.observe(viewLifecycleOwner, Observer { config: AreaConfig ->
            mTvTips.text = getStringById(R.string.cl_area_edit_contain) + config.name
        })
        // Every emission of success closes this editor through the activity, whichever save
        // produced it.
        viewModel.success.observe(viewLifecycleOwner, Observer { mActivity.onNavigateBack() })
        viewModel.areaName.observe(viewLifecycleOwner, Observer { s ->
            areaBean?.let { it.name = s }
            nameView?.setContent(s)
        })
        // location is (longitude, latitude, address)
        viewModel.location.observe(viewLifecycleOwner, Observer { info ->
            areaBean?.longitude = info.first
            areaBean?.latitude = info.second
            areaBean?.address = info.third
            mTvAreaAddress.setContent(info.third)
        })
        viewModel.validationConfig.observe(viewLifecycleOwner, Observer { config: AreaValidationConfigBean? ->
            validationConfig = config
        })
        // With one config, canCreateStatus 1 opens the add-child screen, 2 opens the add-parent
        // screen, and any other value does nothing. With two configs a chooser dialog is shown.
        // Any other size, including the empty list set in onDestroyView, is ignored.
        viewModel.areaConfigs.observe(viewLifecycleOwner, Observer { configs ->
            if (configs.size == 1) {
                if (areaBean?.canCreateStatus == 1) {
                    openAddActivity(AreaAddType.ADD_CHILD)
                } else if (areaBean?.canCreateStatus == 2) {
                    openAddActivity(AreaAddType.ADD_PARENT)
                }
            } else if (configs.size == 2) {
                val beans = ArrayList<SimpleTypeBean>()
                for (config in configs) {
                    // Each dialog entry is labelled with the add string followed by the config
                    // name, and it keeps the config id and icon.
                    beans.add(SimpleTypeBean(config.id, getStringById(R.string.add) + config.name, config.iconUrl))
                }
                AreaDialogHelper().showAreaDialog(requireContext(), getString(R.string.cl_area_create), beans) { addType, _ -> openAddActivity(addType) }
            }
        })
    }

    private var validationConfig: AreaValidationConfigBean? = null
    private var areaName: String? = null
    private var areaBean: AreaBizBean? = null
    /**
     * This only hides controls: canCreateStatus 0 hides add, and readOnly hides the quick switch.
     * Nothing here makes them visible again.
     */
    private fun refreshVisibility() {
        if (areaBean?.canCreateStatus == 0) {
            addButton?.visibility = View.GONE
        }
        if (areaBean?.readOnly == true) {
            quickSwitchView?.visibility = View.GONE
        }
        // A null or empty sub-area list counts as no sub-areas and takes the delete-button path.
        if (areaBean?.areas.isNullOrEmpty()) {
            showDeleteAndHideList()
        } else {
            showAreaList()
        }
    }

    override fun initListeners() {
        mAreaObserverManager.registerAreaChangeObserver(this)
        mTvAreaAddress.setOnClickListener(View.OnClickListener { v ->
            ViewTrackerAgent.onClick(v)
            // Taps that arrive before the first areaBiz result are ignored.
            if (areaBean == null) {
                return@OnClickListener
            }
            // The map configuration dialog appears only when the device lacks China map support
            // and the account is not foreign.
            if (!requireContext().isSupportChinaMap() && !TuyaBaseSdk.isForeignAccount()) {
                ChinaMapDialogHelper.showMapConfigDialog(requireContext())
            } else {
                val uri = UrlRouter.makeBuilder(context, "map_location_setting", Bundle().apply {
                    putDouble("lat", areaBean?.latitude ?: 0.0)
                    putDouble("lng", areaBean?.longitude ?: 0.0)
                    putString("address", areaBean?.address)
                }, areaBean?.roomLevel ?: 0)
                UrlRouter.execute(uri)
            }
        })
        // Loading starts here, after the observers in initRequests exist, so the first results are
        // not missed.
        viewModel.loadAreaBiz(mCurrentProjectId, mAreaId)
        viewModel.loadValidationConfig(mCurrentProjectId)
        nameView?.setOnClickListener { v ->
            ViewTrackerAgent.onClick(v)
            // The non-null assertions rely on initViews having set nameView. The name limits are
            // null until the validation config arrives.
            showEditDialog(
                    nameView!!.title,
                    nameView!!.content,
                    validationConfig?.areaNameMax,
                    validationConfig?.areaNameMin
            ) { name -> viewModel.saveAreaName(mCurrentProjectId, mAreaId, name) }
        }
        quickSwitchView?.setToggleListener { value ->
            areaBean?.let {
                // A save is sent only when the toggled value differs from the cached one, so
                // repeating the same value sends nothing.
                if (it.quickSwitchStatus != value) {
                    it.quickSwitchStatus = value
                    // The quick switch goes through saveAreaBiz, the collection toggle below
                    // through updateAreaBiz.
                    viewModel.saveAreaBiz(mCurrentProjectId, it)
                }
            }
        }
        mAdd2Collection.setToggleListener { value: Int ->
            areaBean?.let {
                if (it.collectionStatus != value) {
                    it.collectionStatus = value
                    viewModel.updateAreaBiz(mCurrentProjectId, it)
                }
            }
        }
        // Tapping a sub-area asks the activity to show an editor for that area id, not this one.
        listAdapter.setOnItemClickListener { loadArea(it.areaId) }
        deleteButton?.setOnClickListener { v: View? ->
            ViewTrackerAgent.onClick(v)
            showConfirmDeleteDialog(R.string.cl_delete_area_confirm)
        }
        addButton?.setOnClickListener { v: View? ->
            ViewTrackerAgent.onClick(v)
            saveArea()
        }
    }

    private fun showAreaList() {
        mClHasArea.visibility = View.VISIBLE
        // Whenever sub-areas exist the delete button is hidden and the list is shown.
        deleteButton?.visibility = View.GONE
        listAdapter.setItems(areaBean?.areas)
        // With sub-areas showing, the current area is requested to fill the tips line through the
        // currentArea observer.
        viewModel.selectCurrentArea(mCurrentProjectId, mAreaId)
    }

    private fun showDeleteAndHideList() {
        // Without DEL_CODE in the identity cache the button keeps its visibility from the layout
        // or from an earlier call.
        if (IdentityCacheManager.getInstance().isContainsCode(DEL_CODE)) {
            deleteButton?.visibility = View.VISIBLE
        }
        mClHasArea.visibility = View.GONE
    }

    private fun saveArea() {
        // This does nothing until the first areaBiz result has set areaBean.
        val it = areaBean ?: return
        viewModel.dispatchCreateStatus(mCurrentProjectId, it)
    }

    private fun openAddActivity(addType: AreaAddType) {
        AreaAddActivity.start(requireContext(), mCurrentProjectId, mAreaId, addType)
    }

    private fun loadArea(id: Long) {
        mActivity.showAreaEditFragment(id)
    }

    override fun refreshData() {
        viewModel.loadAreaBizDetail(mCurrentProjectId, mAreaId)
    }

    override fun onDestroyView() {
        // Unregistering here matches the registration in initListeners, so events stop reaching a
        // fragment without a view.
        mAreaObserverManager.unregisterAreaChangeObserver(this)
        // The area configs are cleared with the view, so a view made again does not act on them.
        viewModel.areaConfigs.value = emptyList()
        super.onDestroyView()
    }

    override fun onCreateArea(projectId: Long, areaId: Long, simpleAreaBean: SimpleAreaBean) {
        // An event for this exact project and area appends the new sub-area to the cached list and
        // redraws. An event with area id 0 instead returns the activity to the manage screen,
        // whatever the project.
        if (projectId == mCurrentProjectId && areaId == mAreaId) {
            areaBean?.areas?.add(AreaBizBean(simpleAreaBean.areaId, simpleAreaBean.name, simpleAreaBean.roomLevel))
            refreshVisibility()
        } else if (areaId == 0L) {
            mActivity.returnToManage()
        }
    }

    override fun onRemoveArea(projectId: Long, areaId: Long, removeId: Long) {
        if (projectId == mCurrentProjectId && areaId == mAreaId) {
            // After removal, refreshVisibility switches to the delete button once the list becomes
            // empty.
            areaBean?.areas?.remove(AreaBizBean(removeId, ""))
            refreshVisibility()
        }
    }

    override fun onAreaInfoChanged(projectId: Long, areaId: Long, simpleAreaBean: SimpleAreaBean) {
        // Only the area id is compared here, not the project id, unlike the create and remove
        // handlers.
        if (areaId == mAreaId) {
            listAdapter.updateAreaName(simpleAreaBean.areaId, simpleAreaBean.name)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is accepted only when the request code equals the cached roomLevel and the
        // result code is 10001. Missing coordinates default to 0.0, and a null or blank address
        // skips the save.
        if (areaBean != null && requestCode == areaBean?.roomLevel && resultCode == 10001) {
            val latitude = data?.getDoubleExtra("lat", 0.0) ?: 0.0
            val longitude = data?.getDoubleExtra("lng", 0.0) ?: 0.0
            val address = data?.getStringExtra("address")
            if (!address.isNullOrBlank()) {
                // Longitude is passed before latitude, the same order as the (longitude, latitude,
                // address) triple the location observer reads back.
                viewModel.saveAreaLocation(mCurrentProjectId, mAreaId, longitude, latitude, address)
            }
        }
    }
}
