/*
 * Shows the data-point functions already chosen for the current scene task, lets the user remove
 * them by swiping and opens the add list. loadData shows a loader, stores the presenter's action
 * keys and calls saveScene. showMenuList splits the beans by title into selectedMenuLists, which
 * backs the adapter, and menuLists for the rest. Deleting a row moves it to menuLists, strips its
 * dp entries from the current task in the presenter's task map and calls dispatchSingleTask. A
 * task returned with result code 4096 is parsed and passed to updateTask, and saveScene runs
 * again.
 */
package com.tuya.smart.scene.edit.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.home.sdk.bean.scene.SceneTask
import com.tuya.smart.scene.action.view.IFuncListView
import com.tuya.smart.scene.base.bean.ActionDpDpCodeBean
import com.tuya.smart.scene.edit.adapter.OnActionItemClickListener
import com.tuya.smart.scene.edit.view.IActionEditListView
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenu
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView
import com.tuyasmart.stencil.bean.MenuBean
import unnamed.ActionListAdapter
import unnamed.BaseActivity
import unnamed.LoadingUtils
import unnamed.LocalSceneTaskPresenter
import unnamed.R
import unnamed.RecyclerViewUtils
import unnamed.SwipeMenuBridge
import unnamed.SwipeMenuItemBuilder

/**
 * Edit scene device dp list display page
 */

class ActionEditListActivity : BaseActivity(),IFuncListView, OnActionItemClickListener,
    IActionEditListView, SwipeMenuCreator, SwipeMenuItemClickListener {
    /**
     * Lazily built with no locking, so only the main thread may touch it; this activity is passed
     * for all three constructor parameters.
     */
    private  val presenter: LocalSceneTaskPresenter by lazy(LazyThreadSafetyMode.NONE) {
        LocalSceneTaskPresenter(this, this,this)
    }

    private var recyclerView: SwipeMenuRecyclerView? = null
    private var adapter: ActionListAdapter? = null

    /**
     * Filled only once, from the first non-empty result delivered to showMenuList; later
     * deliveries leave it unchanged.
     */
    private val allMenuList = ArrayList<MenuBean>()

    private val menuLists = ArrayList<MenuBean>()
    private val selectedMenuLists = ArrayList<MenuBean>()

    private var actionMap: HashMap<String, String> = HashMap()

    private var saveView: TextView? = null
    private var mEmptyView: View? = null

    override fun getPageName(): String {
        return ActionEditListActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_action_edit_list)
        initToolbar()
        initViews()
        loadData()
    }

    private fun loadData() {
        LoadingUtils.show(this)
        actionMap = presenter.getActionKeys()
        presenter.saveScene()
    }

    private fun initViews() {
        toolBar.parent.let {
            (it as View).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        }
        title = getString(R.string.cl_scene_set_dp_function)
        setDisplayHomeAsUpEnabled()
        recyclerView = findViewById(R.id.scene_activity_action_edit_rv)
        // The empty placeholder; setMEmptyView can replace it later, and updateEmptyView toggles
        // it against the list.
        mEmptyView = findViewById<RelativeLayout>(R.id.rl_empty)

        saveView = setDisplayRightRedSave(
            View.OnClickListener { view ->
                ViewTrackerAgent.onClick(view)
                // The right-hand button is relabelled Add and opens the add list through the
                // presenter instead of saving.
                presenter.openActionAddList()
            }

        )
        saveView?.text = getString(R.string.add)

        // Bound to selectedMenuLists, so rows and swipe positions both index that list.
        adapter = ActionListAdapter(selectedMenuLists)
        adapter?.onItemClickListener = this

        // set the click event
        recyclerView?.setSwipeMenuItemClickListener(this)
        recyclerView?.setSwipeMenuCreator(this)

        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        RecyclerViewUtils.setup(recyclerView)

    }

    override fun onMenuItemClick(menuBridge: SwipeMenuBridge?) {
        menuBridge?.closeMenu()
        // Side of the clicked menu
        val direction = menuBridge!!.direction
        // Current position of RecyclerView
        val adapterPosition = menuBridge.position
        // The index within that menu
        val menuPosition = menuBridge.menuIndex
        // The delete item of the right-side menu
        if (direction == -1) {
            // The Add button is shown again because at least one function is now unselected.
            saveView?.visibility = View.VISIBLE
            // adapterPosition indexes selectedMenuLists because that list backs the adapter; the
            // removed bean goes to menuLists so it can be offered again.
            val item = selectedMenuLists.removeAt(adapterPosition)
            menuLists.add(item)
            // eventName holds JSON that is parsed into an ActionDpDpCodeBean to get the dpId and
            // dpCode to strip from the task.
            val menuBeanName = JSONObject.parseObject(item.eventName, ActionDpDpCodeBean::class.java)

            val uuid = presenter.getCurrentTaskKey()

            // Only the task stored under the current task key is changed, and nothing happens if
            // that key is missing. The task's display map loses the dpId entry. Its executor
            // property loses both the dpId and dpCode entries.
            if(presenter.getTaskMap().containsKey(uuid)){
                val selectedTask = presenter.getTaskMap()[uuid]

                selectedTask?.getActionDisplayNew()?.remove(menuBeanName.dpId)
                val executorProperty = selectedTask?.getExecutorProperty()
                executorProperty?.remove(menuBeanName.dpId)
                executorProperty?.remove(menuBeanName.dpCode)
            }

            // Dropping the title from actionMap keeps a later showMenuList from putting this bean
            // back among the selected items.
            if(actionMap.containsKey(item.title)){
                actionMap.remove(item.title)
            }

            presenter.getActionKeys()
            // Runs after the task edits above so the dispatched task no longer holds the removed
            // dp.
            presenter.dispatchSingleTask()
            adapter?.notifyDataSetChanged()

        }

        // Show the empty view when no item is left
        updateEmptyView(selectedMenuLists.isEmpty())
    }

    override fun createMenu(leftMenu: SwipeMenu?, rightMenu: SwipeMenu?, position: Int) {
         // One delete button, 56dp wide and full row height, is added to the right menu for every
         // row; no left menu is built.
         val width = resources.getDimensionPixelSize(R.dimen.dp_56)
        val deleteItem = SwipeMenuItemBuilder(this)
            .setBackground(R.drawable.scene_shape_delete_red)
            .setText(R.string.ty_delete)
            .setTextColor(Color.WHITE)
            .setWidth(width)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        rightMenu!!.addMenuItem(deleteItem)

    }

    fun setMEmptyView(mEmptyView: View?) {
        this.mEmptyView = mEmptyView
    }

    override fun onItemClick(menuBean: MenuBean, position: Int) {
        presenter.onMenuBeanSelected(menuBean)
    }

    override fun showMenuList(result: ArrayList<MenuBean>) {
        LoadingUtils.dismiss()
        menuLists.clear()
        selectedMenuLists.clear()
        if(allMenuList.isEmpty()){
            allMenuList.addAll(result)
        }
        for (menuBean in result) {
            if (actionMap.containsKey(menuBean.title)) {
                selectedMenuLists.add(menuBean)
            } else {
                menuLists.add(menuBean)
            }
        }
        // The Add button is hidden once every delivered bean is selected. For example, 4 beans all
        // keyed in actionMap give 4 == 4 and GONE, while 3 of 4 keep it VISIBLE.
        if (selectedMenuLists.size == result.size) {
            saveView?.visibility = View.GONE
        } else {
            saveView?.visibility = View.VISIBLE
        }
        // With no selected beans, the empty view replaces the list.
        updateEmptyView(selectedMenuLists.isEmpty())
        adapter?.notifyDataSetChanged()
    }

    private fun updateEmptyView(isEmpty: Boolean) {
        if (isEmpty) {
            mEmptyView?.setVisibility(View.VISIBLE)
            recyclerView?.visibility = View.GONE
        } else {
            if (!isEmpty) {
                mEmptyView?.setVisibility(View.GONE)
                recyclerView?.visibility = View.VISIBLE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 4096 makes the screen read extra_task_data as a JSON SceneTask; a
        // missing intent or an empty extra is ignored.
        if (resultCode == 4096) {
            var extraTaskData: String? = null
            if (data != null) {
                extraTaskData = data.getStringExtra("extra_task_data")
            }
            if (!TextUtils.isEmpty(extraTaskData)) {
                val task= JSONObject.parseObject(
                    extraTaskData,
                    SceneTask::class.java,
                    Feature.DisableCircularReferenceDetect
                )
                saveTask(task)

            }
        }
    }

    /**
     * updateTask runs before saveScene so the scene is saved with the returned task; saveScene is
     * the same call loadData makes.
     */
    private fun saveTask(task: SceneTask) {
        presenter.updateTask(task)
        presenter.saveScene()
    }

}
