/*
 * Shows the scenes of one area in a two-column pull-to-refresh grid, with manual and smart folder
 * headers above it. The area id arrives through the arguments that newInstance writes and onAttach
 * reads. The lazily built presenter loads the scenes once the view exists and answers through
 * showSceneList or showMessage, both of which end the refresh spinner. Tapping a scene opens the
 * execute or edit route only when the cached identity holds the matching permission code;
 * otherwise a no-permission dialog appears.
 */
package com.tuya.smart.lighting.homepage.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.home.sdk.bean.scene.SceneBean
import com.tuya.smart.lighting.homepage.ui.view.ISceneAdapterClickListener
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import com.tuya.smart.lighting.view.ISceneListView
import com.tuya.smart.scene.folder.ui.ManualAndSmartFolderHeadFragment
import com.tuya.smart.scene.ui.activity.ManualAndSmartSearchActivity
import com.tuya.smart.uispecs.component.SwipeToLoadLayout
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuyasmart.stencil.base.fragment.BaseFragment
import unnamed.LightingResources
import unnamed.R
import unnamed.SceneListAdapter
import unnamed.SceneListPresenter
import unnamed.UrlRouter

class SceneListFragment : BaseFragment(), ISceneAdapterClickListener, ISceneListView {
    private var recyclerView: RecyclerView? = null
    private var adapter: SceneListAdapter? = null
    /**
     * Stays -1 when the fragment has no arguments or no area entry, and is passed both to the
     * presenter and into every execute or edit bundle.
     */
    private var areaId : Long = -1
    /**
     * Handed to the adapter when it is created; later loads reach the adapter through
     * replaceScenes.
     */
    private val sceneBeans = arrayListOf<SceneBean>()

    /**
     * Presenter
     */
    private val mPresenter by lazy(LazyThreadSafetyMode.NONE) { SceneListPresenter(areaId, this, requireContext()) }
    /**
     * Reads the area before the presenter is first touched. The presenter is built lazily on first
     * use in onViewCreated, so it captures the area read here instead of the -1 default. NONE mode
     * skips locking, which relies on that first use happening on a single thread.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            areaId = it.getLong("CURRENT_AREA_ID", -1)
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LightingResources.layout.fragment_scene_list, container, false)
    }
    override fun getPageName(): String {
        return SceneListFragment::class.java.simpleName
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Views and the adapter are set up before the first load, so an incoming result has an
        // adapter to fill.
        loadScenes()
    }

    private fun loadScenes() {
        mPresenter.loadScenes()
    }
    /**
     * Public reload entry, also called by the pull-to-refresh listener; the spinner stops when the
     * presenter answers through showSceneList or showMessage.
     */
    fun refresh() {
        mPresenter.loadScenes()
    }
    private fun initViews() {
        recyclerView = RecyclerView(requireContext())
        adapter = SceneListAdapter(requireContext(),sceneBeans,this)
        // Two columns, so scenes fill the grid in rows of two.
        recyclerView?.layoutManager = GridLayoutManager(requireContext(), 2)
        recyclerView?.adapter = adapter
        recyclerView?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        recyclerView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        val swipeLayout = requireView().findViewById<SwipeToLoadLayout>(LightingResources.id.swipe_layout_scene_list)!!
        swipeLayout.addView(recyclerView)
        // The list becomes the swipe layout's target, so pulling the list down fires the refresh
        // listener set below.
        swipeLayout.setTargetView(recyclerView)
        requireView().findViewById<View>(LightingResources.id.swipe_refresh_header)!!.setBackgroundColor(ContextCompat.getColor(requireContext(), LightingResources.color.lighting_homepage_light_gray))
        swipeLayout.setRefreshCompleteDelayDuration(1000)
        swipeLayout.setOnRefreshListener {
            refresh()
        }
        // The folder headers of manual (0) and smart (1) scenes; each one's search opens the scene
        // search of its kind, where smart scenes are type 2.
        for ((type, head) in listOf(0 to R.id.scene_manual_folder_head, 1 to R.id.scene_smart_folder_head)) {
            val header = ManualAndSmartFolderHeadFragment.newInstance(type, arrayListOf(), true)
            // The trailing null is the listener's return value. Folder type 1 takes the else
            // branch and opens search type 2.
            header.setSearchListener { context, folderType, backgrounds ->
                ManualAndSmartSearchActivity.start(context, if (folderType == 0) 0 else 2, backgrounds); null
            }
            // Using replace rather than add means that recreating the view swaps in fresh headers
            // instead of stacking them in the same container.
            childFragmentManager.beginTransaction().replace(head, header).commit()
        }
    }

    override fun showSceneList(data: List<SceneBean>) {
        view?.findViewById<SwipeToLoadLayout>(LightingResources.id.swipe_layout_scene_list)?.setRefreshing(false)
        // Empty data hides the scene area and shows the empty view without touching the adapter,
        // so earlier items stay in it, only hidden. Three scenes, for example, show the area and
        // replace the adapter contents.
        if (data.isEmpty()) {
            view?.findViewById<LinearLayout>(LightingResources.id.lighting_home_scene_root_view)?.visibility = View.GONE
            view?.findViewById<LinearLayout>(LightingResources.id.ll_device_list_empty_view)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<LinearLayout>(LightingResources.id.lighting_home_scene_root_view)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(LightingResources.id.ll_device_list_empty_view)?.visibility = View.GONE
            adapter?.replaceScenes(data)
        }

    }

    /**
     * Only ends the refresh; the code and message are never shown.
     */
    override fun showMessage(code: String, msg: String) {
        view?.findViewById<SwipeToLoadLayout>(LightingResources.id.swipe_layout_scene_list)?.setRefreshing(false)
    }

    override fun executeScene(data: SceneBean, position: Int) {
        // Execution needs the SMART_ONE_CLICK_GO code in the cached identity. The route receives
        // the area, the whole scene, and its ruleId as the scene id.
        if (IdentityCacheManager.getInstance().isContainsCode("SMART_ONE_CLICK_GO")) {
            val bundle = Bundle()
            bundle.putLong("areaId", areaId)
            bundle.putSerializable("sceneBean", data)
            bundle.putString("sceneId", data.ruleId)
            UrlRouter.makeBuilder(requireActivity(),"executeScene",bundle,4099).let {
                UrlRouter.execute(it)
            }
        } else {
            // The confirm callback is empty, so closing the dialog does nothing further.
            FamilyDialogUtils.showConfirmDialog(activity, getString(LightingResources.string.cl_not_operation_permission),
                getString(LightingResources.string.cl_not_operation_permission_info)
            ) { }
        }
    }
    /**
     * Same flow as executeScene, but gated by the scene_setting code and routed to editScene.
     */
    override fun editScene(data: SceneBean, position: Int) {
        if (IdentityCacheManager.getInstance().isContainsCode("scene_setting")) {
            val bundle = Bundle()
            bundle.putLong("areaId", areaId)
            bundle.putSerializable("sceneBean", data)
            bundle.putString("sceneId", data.ruleId)
            UrlRouter.makeBuilder(requireActivity(),"editScene",bundle,4098).let {
                UrlRouter.execute(it)
            }
        } else {
            FamilyDialogUtils.showConfirmDialog(activity, getString(LightingResources.string.cl_not_operation_permission),
                getString(LightingResources.string.cl_not_operation_permission_info)
            ) { }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released with the fragment rather than with its view, matching its
        // fragment-long lifetime.
        mPresenter.onDestroy()
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment SceneListFragment.
         */
        @JvmStatic
        fun newInstance(areaId: Long): SceneListFragment {
            // The CURRENT_AREA_ID key must match the one onAttach reads, or the area falls back to
            // -1.
            val sceneListFragment = SceneListFragment()
            val args = Bundle()
            args.putLong("CURRENT_AREA_ID", areaId)
            sceneListFragment.arguments = args
            return sceneListFragment
        }
    }
    
}
