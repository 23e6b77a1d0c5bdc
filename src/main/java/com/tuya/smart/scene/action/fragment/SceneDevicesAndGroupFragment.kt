/*
 * Lists the devices (type 1) or groups (any other type) of one area as multiple-choice rows for a
 * scene action. newInstance packs area id, scene id and type into the arguments, and onCreate
 * reads them back. onViewCreated builds an AreaSelectViewStateController for the rows and a
 * SceneAreaSelectPresenter that loads data. The presenter answers through setAreaData,
 * setNextEnabled and setEmptyVisible, while the controller reports checks, next and load-more.
 * Every delivered row is also kept in areaList so the hosting activity can uncheck everything via
 * resetSelection.
 */
package com.tuya.smart.scene.action.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.tuya.smart.lighting.sdk.bean.AreaBean
import com.tuya.smart.scene.action.view.IAreaSelectView
import com.tuya.smart.uispecs.component.controller.AreaSelectViewStateController
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean
import com.tuya.smart.uispecs.component.iview.IAreaSelectViewState
import com.tuyasmart.stencil.base.fragment.BaseFragment
import unnamed.AppResources5
import unnamed.SceneAreaSelectPresenter

class SceneDevicesAndGroupFragment :
        BaseFragment(), IAreaSelectView, IAreaSelectViewState {
    private var areaId: String? = null
    private var sceneId: String? = null
    /**
     * 1 picks the device empty text; any other value picks the group text; also passed to
     * loadByType and openEntityWithType.
     */
    private var sceneType: Int = 0
    private var presenter: SceneAreaSelectPresenter? = null
    private var areaSelectController: AreaSelectViewStateController? = null
    /**
     * Holds every row delivered by setAreaData, in arrival order, across all load-more pages.
     */
    private var areaList: MutableList<HierarchyDataBean>? = ArrayList()

    private var hasMore: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        // Without arguments the fields keep their defaults: null ids and type 0, which shows the
        // group empty text.
        if (bundle != null) {
            areaId = bundle.getString(SCENE_PARAM_AREA_ID)
            sceneId = bundle.getString(SCENE_PARAM_SCENE_ID)
            sceneType = bundle.getInt(SCENE_PARAM_TYPE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(AppResources5.layout.fragment_scene_devices, container, false)
    }

    override fun getPageName(): String {
        return SceneDevicesAndGroupFragment::class.java.simpleName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        areaSelectController = AreaSelectViewStateController(activity, this, true, false)
        areaSelectController?.isHideNext(false)
        val emptyText: String
        if (sceneType == 1) {
            emptyText = resources.getString(AppResources5.string.scene_empty_device_list_tip)
        } else {
            emptyText = resources.getString(AppResources5.string.ty_scene_empty_group_list_tip)
        }
        areaSelectController?.setEmptyListText(emptyText)
        areaSelectController?.setMultipleChoice(true)
        // The controller's inflated view is put inside scene_device_group_fl, tinted with the
        // scene background color.
        val content = areaSelectController?.inflate
        content?.setBackgroundColor(ContextCompat.getColor(requireContext(), AppResources5.color.scene_bg_color))
        val rootView = requireView().findViewById<FrameLayout>(AppResources5.id.scene_device_group_fl)
        rootView.addView(content)

        presenter = SceneAreaSelectPresenter(activity, this, areaId)
        presenter?.setSceneConfig(false, 1, sceneId)
        // Loading starts last because results arrive in setAreaData, which needs
        // areaSelectController already built.
        presenter?.loadByType(this.sceneType)
    }

    override fun onAreaBeanSelected(areaBeans: MutableList<AreaBean>?, areaBean: AreaBean) {
    }

    override fun itemClick(hierarchy: HierarchyDataBean?, viewType: Int) {
    }

    /**
     * Right-icon taps are routed to itemClick, whose body is empty.
     */
    override fun itemClickRightIcon(hierarchy: HierarchyDataBean?, viewType: Int) {
        itemClick(hierarchy, viewType)
    }

    override fun toggleAreaBeanSelected(list: List<HierarchyDataBean>?) {
        // The controller hands over the checked rows, and the presenter keeps them for later
        // steps.
        presenter?.setSelectedItems(list)
    }

    /**
     * Left-icon taps are routed to itemClick, whose body is empty.
     */
    override fun itemClickLeftIcon(hierarchy: HierarchyDataBean?, viewType: Int) {
        itemClick(hierarchy, viewType)
    }

    override fun onNextClick() {
        // Next opens the chosen entities according to the page's type.
        presenter?.openEntityWithType(sceneType)
    }

    override fun onLoadMore() {
        presenter?.loadMore(2)
    }

    override fun setAreaData(list: List<HierarchyDataBean>?, hasMore: Boolean) {
        if (list != null) {
            // kept so that resetSelection can clear the checks of every row shown
            areaList?.addAll(list)
        }
        // The stored and forwarded flag is the negation of the presenter's value: hasMore true
        // passes false to setData.
        this.hasMore = !hasMore
        areaSelectController?.setData(list, !hasMore)
    }

    override fun showMessage(message: String?) {}

    override fun setNextEnabled(enable: Boolean) {
        areaSelectController?.setNextStepEnable(enable)
    }

    override fun setEmptyVisible(visible: Boolean) {
        areaSelectController?.setEmptyViewVisible(visible)
    }

    override fun onDestroy() {
        super.onDestroy()

        // presenter is null if the view was never created, since onViewCreated assigns it.
        if (presenter != null) {
            presenter!!.onDestroy()
        }

    }

    /**
     * Clears every check, disables the next step and redraws.
     */
    fun resetSelection() {
        // setData receives the whole accumulated list, not only the last page; after two pages of
        // 10 rows all 20 are redrawn unchecked with flag false.
        if (areaList != null){
            for (e in areaList!!) {
                e.isChecked = false
            }
            areaSelectController?.setNextStepEnable(false)
            areaSelectController?.setData(areaList, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val SCENE_PARAM_SCENE_ID = "SCENE_PARAM_SCENE_ID"
        const val SCENE_PARAM_TYPE = "SCENE_PARAM_TYPE"
        const val SCENE_PARAM_AREA_ID = "SCENE_PARAM_AREA_ID"

        /**
         * The keys written here are exactly those onCreate reads, and the arguments bundle is
         * restored when the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(areaId: String?, sceneId: String?, sceneType: Int): SceneDevicesAndGroupFragment {

            val fragment = SceneDevicesAndGroupFragment()
            val args = Bundle()
            args.putString(SCENE_PARAM_AREA_ID, areaId)
            args.putString(SCENE_PARAM_SCENE_ID, sceneId)
            args.putInt(SCENE_PARAM_TYPE, sceneType)
            fragment.arguments = args
            return fragment
        }
    }
}
