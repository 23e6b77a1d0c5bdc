/*
 * Lists the areas under one parent area of a project and lets the user add or edit them. The view
 * model loads the list, and each emission replaces the adapter's items. A plugin-wide area
 * observer is registered in initListeners and unregistered in onDestroy. While registered, it
 * patches the list when an area under the same project and parent is created, removed or renamed.
 * Adding at area id 0 opens AreaAddActivity in ADD_NEW mode directly; any other area first loads
 * its area config, and the config's arrival opens ADD_CHILD.
 */
package com.tuya.smart.lighting.area.view

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.baselib.bean.AreaAddType
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin
import com.tuya.smart.lighting.sdk.api.OnAreaChangeObserver
import com.tuya.smart.lighting.sdk.bean.AreaConfig
import com.tuya.smart.lighting.sdk.identity.AutoActionProcess
import com.tuya.smart.lighting.sdk.identity.CheckIdentity
import unnamed.AppResources.id
import unnamed.R.layout
import unnamed.AppResources.string
import unnamed.AreaListAdapter
import unnamed.AreaManageViewModel
import unnamed.BaseProjectActivity
import unnamed.addNewTaskFlag

class AreaManageActivity : BaseProjectActivity() {

     class AreaManageLauncher {
          /**
           * The default area id of 0 is the case that initRequests treats as adding a new area
           * rather than a child.
           */
          fun launch(context: Context, projectId: Long, areaId: Long = 0L) {
               val intent = Intent(context, AreaManageActivity::class.java).addNewTaskFlag(context)
               intent.putExtra("project_id", projectId)
               intent.putExtra("current_area_id", areaId)
               context.startActivity(intent)
          }
     }

     /**
      * The annotation ties this button to the AREA_ADD key; AutoActionProcess.bind in
      * initListeners processes this class, so the binding sees whatever the field holds at that
      * moment.
      */
     @CheckIdentity(key = "AREA_ADD", tag = "AREA_ADD")
     private var addAreaButton: TextView? = null

     private val viewModelDelegate by lazy {
          ViewModelProvider(this)[AreaManageViewModel::class.java]
     }

     private val listAdapterDelegate by lazy {
          AreaListAdapter()
     }

     private val rvListDelegate by lazy {
          this.findViewById<RecyclerView>(id.rv_area_list)
     }

     private val areaIdDelegate by lazy {
          intent.getLongExtra("current_area_id", 0)
     }

     /**
      * If the service lookup yields null or another type, the non-null cast throws, so this
      * delegate must only be touched when the plugin is available.
      */
     private val observerManagerDelegate by lazy {
          (PluginManager.service(ILightingAreaPlugin::class.java) as ILightingAreaPlugin).areaObserverManager
     }

     private val areaChangeObserver =
          object : OnAreaChangeObserver {
               // A creation under this project and parent triggers a full reload of the list
               // rather than an insert; events for other parents are ignored.
               override fun onCreateArea(projectId: Long, parentId: Long, areaBean: SimpleAreaBean) {
                    if (getCurrentProjectId() != null &&
                            getCurrentProjectId() == projectId &&
                            parentId == areaId) {
                         getCurrentProjectId()?.let { viewModel.loadAreaBizList(it, areaId) }
                    }
               }

               override fun onRemoveArea(projectId: Long, parentId: Long, areaId: Long) {
                    if (getCurrentProjectId() != null && projectId == getCurrentProjectId() && parentId == this@AreaManageActivity.areaId) {
                         listAdapter.removeArea(areaId)
                    }
               }

               override fun onAreaInfoChanged(projectId: Long, parentId: Long, bizBean: SimpleAreaBean?) {
                    // Renames are applied in place by the bean's own area id; a null bean is
                    // ignored.
                    if (getCurrentProjectId() != null && projectId == getCurrentProjectId() && parentId == this@AreaManageActivity.areaId
                            && bizBean != null) {
                         listAdapter.updateAreaName(bizBean.areaId, bizBean.name)
                    }
               }

          }

     override fun initBundle() {
          viewModel.status.observe(this, Observer { handleNetworkStatus(it, this) })
          // The config value itself is unused; its arrival only triggers opening AreaAddActivity
          // for a child of the current area, and it assumes a project id exists.
          viewModel.areaConfig.observe(this, Observer { areaConfig: AreaConfig ->
               AreaAddActivity.start(this, getCurrentProjectId()!!, this.areaId, AreaAddType.ADD_CHILD)
          })
     }

     override fun initViews() {
          this.addAreaButton = this.findViewById<TextView>(id.tv_add_area)
     }

     override fun setupToolbar() {
          super.setupToolbar()
          this.title =  this.getString(string.ty_room_management)
     }

     override fun getLayoutId(): Int {
          return layout.activity_area_manage
     }

     override fun initListeners() {

          AutoActionProcess.bind(AreaManageActivity::class.java, this)

          // Paired with the unregister call in onDestroy, so the manager stops calling into this
          // activity once it is destroyed.
          this.areaObserverManager.registerAreaChangeObserver(areaChangeObserver)
          rvList.layoutManager = LinearLayoutManager(this)
          rvList.adapter = listAdapter
          viewModel.areaBizList.observe(this, Observer { collection -> listAdapter.setItems(collection) })

          listAdapter.setOnItemClickListener {
               // A tapped row opens the editor for that row's area, and nothing happens when there
               // is no project id.
               getCurrentProjectId()?.let { id ->
                    AreaEditActivity.launcher.launch(this, id, it.areaId)
               }
          }
     }

     override fun initRequests() {
          getCurrentProjectId()?.let { id ->
               viewModel.loadAreaBizList(id, areaId)
          }
          this.addAreaButton?.setOnClickListener {
               ViewTrackerAgent.onClick(it)
               // Without a project id the click does nothing.
               val startProjectId = getCurrentProjectId() ?: return@setOnClickListener
               // Example: at area 0 the add screen opens at once with ADD_NEW; at area 15
               // loadAreaConfig(projectId, 15) runs first, and the areaConfig observer then opens
               // ADD_CHILD under 15.
               if (areaId == 0L) {
                    AreaAddActivity.start(this, startProjectId, areaId, AreaAddType.ADD_NEW)
               } else {
                    viewModel.loadAreaConfig(startProjectId, areaId)
               }

          }
     }

     override fun onDestroy() {
          this.areaObserverManager.unregisterAreaChangeObserver(areaChangeObserver)
          super.onDestroy()
     }

     /**
      * These getters read the lazy delegates, so the view model, adapter, RecyclerView lookup,
      * area id and observer manager are each created on first access and reused afterwards.
      */
     private val viewModel get() = viewModelDelegate

     private val listAdapter get() = listAdapterDelegate

     private val rvList get() = rvListDelegate

     private val areaId get() = areaIdDelegate

     private val areaObserverManager get() = observerManagerDelegate

     companion object {
          val launcher = AreaManageLauncher()
     }
}
