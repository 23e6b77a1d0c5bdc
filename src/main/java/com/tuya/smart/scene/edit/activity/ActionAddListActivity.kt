/*
 * Lists data-point functions for a scene action and lets the user pick and submit them. loadData
 * shows a loader, takes the presenter's action-name map and calls saveTask. showMenuList then
 * hides the loader and splits the beans by title against that map. The adapter, bound to
 * menuLists, shows only beans whose title is not a key. Row taps go to the presenter's
 * onMenuBeanSelected, and the red save button calls submitCommands.
 */
package com.tuya.smart.scene.edit.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.scene.action.view.IFuncListView
import com.tuya.smart.scene.edit.adapter.OnActionItemClickListener
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView
import com.tuyasmart.stencil.bean.MenuBean
import unnamed.ActionListAdapter
import unnamed.BaseActivity
import unnamed.LoadingUtils
import unnamed.LocalSceneEditPresenter
import unnamed.R
import unnamed.RecyclerViewUtils

/**
 * Add scene device dp list display page
 */
class ActionAddListActivity: BaseActivity(), IFuncListView, OnActionItemClickListener {

    /**
     * Built on first access; LazyThreadSafetyMode.NONE skips locking, so it must only be touched
     * from the main thread.
     */
    private val presenter: LocalSceneEditPresenter by lazy(LazyThreadSafetyMode.NONE) {
         LocalSceneEditPresenter(this, this)
    }

    private var recyclerView: SwipeMenuRecyclerView? = null
    private var adapter: ActionListAdapter? = null
    private val menuLists = ArrayList<MenuBean>()

    private val selectedMenuLists = ArrayList<MenuBean>()
    private var actionMap: HashMap<String, String> = HashMap()

    private var saveView: TextView? = null

    override fun getPageName(): String {
        return ActionAddListActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_action_add_list)
        initToolbar()
        initViews()
        loadData()
    }

    private fun loadData() {
        LoadingUtils.show(this)
        // Assigned before saveTask so that a result delivered during or after that call is split
        // against the current map.
        actionMap = presenter.actionNameMap
        presenter.saveTask()
    }

    private fun initViews() {
        toolBar.parent.let {
            (it as View).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        }
        title = getString(R.string.cl_scene_add_dp_function)
        setDisplayHomeAsUpEnabled()
        recyclerView = findViewById(R.id.scene_activity_action_add_rv)

        // setDisplayRightRedSave returns the button's TextView, which is kept so its label can be
        // set to the save string.
        saveView = setDisplayRightRedSave(View.OnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            presenter.submitCommands()
        })
        saveView?.text = getString(R.string.save)

        // The adapter holds the menuLists reference itself, so showMenuList refills that same list
        // in place and only needs notifyDataSetChanged.
        adapter = ActionListAdapter(menuLists)
        adapter?.onItemClickListener = this
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        RecyclerViewUtils.setup(recyclerView)
    }

    override fun onItemClick(menuBean: MenuBean, position: Int) {
        presenter.onMenuBeanSelected(menuBean)
    }

    override fun showMenuList(result: ArrayList<MenuBean>) {
        LoadingUtils.dismiss()
        // Both lists are cleared first so a repeated delivery replaces rather than appends; e.g.
        // five beans whose titles include two keys of actionMap leave three in menuLists for
        // display.
        menuLists.clear()
        selectedMenuLists.clear()
        for (menuBean in result) {
            if (actionMap.containsKey(menuBean.title)) {
                selectedMenuLists.add(menuBean)
            } else {
                menuLists.add(menuBean)
            }
        }

        adapter?.notifyDataSetChanged()
    }

}
