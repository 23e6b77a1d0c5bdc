/*
 * Hosts area editing for one project. The launcher passes the project id and area id as extras.
 * initListeners finishes at once when no project id is available; otherwise it pushes an
 * AreaEditFragment for the requested area. Each pushed fragment goes onto the back stack, and back
 * pops these levels until one remains, then closes the activity. The toolbar's close icon finishes
 * immediately, while its navigation arrow goes through the same back handling. Activity results
 * are passed on to every attached fragment.
 */
package com.tuya.smart.lighting.area.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.area.view.api.IAreaEditActivityView
import unnamed.R.anim
import unnamed.AppResources.drawable
import unnamed.AppResources.id
import unnamed.R.layout
import unnamed.AppResources.string
import unnamed.BaseProjectActivity

class AreaEditActivity : BaseProjectActivity(), IAreaEditActivityView {

     class AreaEditLauncher {
          fun launch(context: Context?, projectId: Long, areaId: Long) {
               (context as? Activity)?.run {
                    startActivity(Intent(this, AreaEditActivity::class.java).apply {
                         putExtra("project_id", projectId)
                         putExtra("current_area_id", areaId)
                    })
               }
          }

     }

     private val currentAreaIdLazy by lazy {
          // Read once on first use; a missing extra yields area id 0.
          intent.getLongExtra("current_area_id", 0)
     }

     companion object {
          val launcher = AreaEditLauncher()
     }

     override fun setupToolbar() {
          super.setupToolbar()
          this.title = this.getString(string.cl_area_edit_nav_title)
          if (this.mToolBar != null) {
               this.mToolBar!!.navigationIcon =
                       ContextCompat.getDrawable(
                               this,
                               drawable.lighting_ic_arrow_back
                       )
          }
          val parent = this.mToolBar!!.parent
          val line = (parent as ViewGroup).findViewById<View>(id.v_title_down_line)
          // 8 is View.GONE, so the divider under the title is hidden and takes no space.
          line.visibility = 8

          // The close icon finishes the whole activity whatever the fragment depth, unlike the
          // navigation arrow, which pops one level at a time through onBackPressed.
          val listener =
                View.OnClickListener { v: View? ->
                     ViewTrackerAgent.onClick(v)
                     this.finish()
                }

          this.setDisplayRightIconFirst(
                  drawable.lighting_project_close_icon, listener
          )
          this.mToolBar?.setNavigationOnClickListener {
               ViewTrackerAgent.onClick(it)
               onBackPressed()
          }
     }

     override fun getLayoutId(): Int {
          return layout.activity_area_edit

     }

     override fun initListeners() {


          val projectId = getCurrentProjectId()
          if (projectId == null) {
               finish()
               return
          }

          showAreaEditFragment(getCurrentAreaId())
     }

     override fun showAreaEditFragment(areaId: Long) {
          // The fragment is created through the manager's fragment factory, and its arguments are
          // set before the transaction is committed.
          val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, AreaEditFragment::class.java.name)
          val bundle = Bundle()
          bundle.putLong("current_area_id", areaId)
          // Assumes a project id is present, which initListeners checks before the first fragment
          // is shown.
          bundle.putLong("project_id", getCurrentProjectId()!!)
          fragment.arguments = bundle
          supportFragmentManager.beginTransaction()
                  .setCustomAnimations(
                          anim.slide_in_right,
                          anim.slide_out_left,
                          anim.slide_in_left,
                          anim.slide_out_right
                  )
                  .replace(id.frame_layout, fragment)
                  .addToBackStack(areaId.toString())
                  .commit()
     }

     override fun onNavigateBack() {
          onBackPressed()
     }

     fun returnToManage() {
          // Opens the manage screen for the project with its default area id of 0, then closes
          // this editor even when no project id exists.
          getCurrentProjectId()?.let { AreaManageActivity.launcher.launch(this, it) }
          this.finish()
     }

     override fun onBackPressed() {
          // With one area level or none left there is nothing to pop, so back closes the activity.
          if (supportFragmentManager.backStackEntryCount <= 1) {
               this.finish()
          } else {
               supportFragmentManager.popBackStack() //返回子fragment
          }
     }

     override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
          super.onActivityResult(requestCode, resultCode, data)
          // Results are sent to every fragment currently in the manager, so a fragment that
          // started a request receives its result here.
          supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
     }

     private fun getCurrentAreaId() = currentAreaIdLazy
}
