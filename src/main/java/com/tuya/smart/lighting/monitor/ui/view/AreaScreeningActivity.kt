/*
 * Lets the user edit a list of areas to screen by. The list starts from the intent's
 * "selected_area" extra, and tapping confirm returns it under the same key with RESULT_OK. The
 * list lives in selectedAreas and is shared with AreaScreeningAdapter. Each add or remove is
 * therefore followed by refreshContent, notifyDataSetChanged and a rewrite of the selected-count
 * label. New areas come from AreaSelectDialog, which is fed the project's area list from the
 * lighting SDK. Each pick is stored with its full parent path as its label and is skipped if its
 * areaId is already listed.
 */
package com.tuya.smart.lighting.monitor.ui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.monitor.ui.adapter.AreaScreeningAdapter
import com.tuya.smart.lighting.monitor.ui.bean.SelectedAreaBean
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.multileveldialog.api.OnMultiLevelChooseListener
import com.tuya.smart.uispecs.component.recyclerview.WrapContentLinearLayoutManager
import unnamed.AreaSelectDialog
import unnamed.BaseActivity
import unnamed.ProjectManager
import unnamed.R

class AreaScreeningActivity : BaseActivity() {

    /**
     * Created in initData over the same selectedAreas instance; it stays null until then, hence
     * the safe calls.
     */
    private var adapter: AreaScreeningAdapter? = null

    private var areaDialog: AreaSelectDialog? = null

    /**
     * Reassigned only in initData, then changed in place, so the adapter built afterwards keeps
     * seeing every add and remove.
     */
    private var selectedAreas = arrayListOf<SelectedAreaBean>()

    /**
     * Hands out the live list rather than a copy, so callers see and can change the same entries
     * the adapter shows.
     */
    public fun getSelectedAreas() = selectedAreas

    override fun getPageName(): String  = "AreaScreeningActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the init steps, because each of them looks up views with
        // findViewById.
        setContentView(R.layout.monitor_activity_area_screening_list)
        initToolbar()
        initListeners()
        initData()
    }

    private fun initData() {
        // A missing extra yields null, which becomes an empty list and shows the empty view.
        val list = intent.getParcelableArrayListExtra<SelectedAreaBean>("selected_area")
        selectedAreas = list ?: arrayListOf()
        // The count fills the format string, e.g. two selected areas puts 2 into the label.
        findViewById<TextView>(R.id.tv_selected_num).text =
            resources.getString(R.string.ty_lamp_monitor_selected_area).format(selectedAreas.size)

        refreshContent()
        findViewById<RecyclerView>(R.id.rv_area_screening).layoutManager = WrapContentLinearLayoutManager(this)
        adapter = AreaScreeningAdapter(this, selectedAreas)
        findViewById<RecyclerView>(R.id.rv_area_screening).adapter = adapter
        adapter?.setOnAreaItemClickListener(object : AreaScreeningAdapter.OnAreaItemClickListener{
            override fun onAreaItemClick(position: Int) {
                // Removes only when position is below the size, e.g. with 3 areas position 2
                // removes the last one and position 3 changes nothing; the view is refreshed
                // either way.
                if (selectedAreas.size >= position + 1) {
                    selectedAreas.removeAt(position)
                }
                refreshContent()
                adapter?.notifyDataSetChanged()
                findViewById<TextView>(R.id.tv_selected_num).text =
                    resources.getString(R.string.ty_lamp_monitor_selected_area).format(selectedAreas.size)
            }
        })
    }


    /**
     * The empty view and the list group are always opposite, and the background follows the list
     * group: grey when areas exist, white when empty.
     */
    private fun refreshContent() {
        findViewById<Group>(R.id.group_empty_view).visibility = if (selectedAreas.isEmpty()) View.VISIBLE else View.GONE
        findViewById<Group>(R.id.group_rv).visibility = if (selectedAreas.isEmpty()) View.GONE else View.VISIBLE

        if (findViewById<Group>(R.id.group_rv).visibility == View.VISIBLE) {
            findViewById<ConstraintLayout>(R.id.cl_content).setBackgroundColor(ContextCompat.getColor(this, R.color.monitor_color_f5f6f6))
        } else {
            findViewById<ConstraintLayout>(R.id.cl_content).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        }
    }

    private fun initListeners() {
        // A drawable alpha of 25 out of 255 leaves the add button's background only faintly
        // visible.
        findViewById<TextView>(R.id.tv_add).background.alpha = 25
        title = getString(R.string.ty_lamp_monitor_area_screening)
        setDisplayLeftFirstIcon(View.OnClickListener {
            onBackPressed()
        })

        findViewById<TextView>(R.id.tv_add).setOnClickListener {
            showAreaDialog()
        }

        // Confirm is the only path that sets a result.
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    putParcelableArrayListExtra("selected_area", selectedAreas)
                }
            )
            finish()
        }



    }

    private fun showAreaDialog() {
        // The area list is fetched synchronously; any exception is printed and yields null, so no
        // dialog opens.
        val projectId = ProjectManager.getInstance().projectId
        val areaList = try {
            TuyaLightingKitSDK.getInstance()
                .newProjectInstance(projectId).areaListInProjectResponse
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }



        // With no area list the tap on add does nothing.
        if (areaList != null) {
            areaDialog = AreaSelectDialog(this, areaList.list, 0,
                0,
                false, false, object : OnMultiLevelChooseListener {

                    override fun onCancel() {
                        areaDialog?.dismiss()
                    }

                    override fun onVerify(data: SimpleAreaBean) {

                        var levelString = StringBuilder()
                        // Each path segment carries a leading " | " so segments can be prepended
                        // uniformly.
                        levelString.append(" | " + data.name)


                        // Starts from the picked area's parent; the loop below prepends each
                        // ancestor until the cache lookup returns null. For example, picking Room
                        // under Floor under Building gives " | Building | Floor | Room".
                        var areaBean =
                            TuyaLightingKitSDK.getInstance().newAreaInstance(ProjectManager.getInstance().projectId, data.parentAreaId).getCurrentAreaCache()

                        // Walk up the parent areas to build the full area path
                        if (areaBean != null) {
                            while (areaBean != null) {
                                levelString.insert(0, " | " + areaBean.name)
                                areaBean = TuyaLightingKitSDK.getInstance().newAreaInstance(
                                    ProjectManager.getInstance().projectId, areaBean.parentAreaId
                                ).currentAreaCache
                            }
                        }

                        // Duplicates are detected by areaId only, so the same area cannot be added
                        // twice even if its label would differ.
                        var isExist = false
                        for (i in selectedAreas) {
                            if (i.areaId == data.areaId) {
                                isExist = true
                                break
                            }
                        }
                        if (!isExist) {
                            // substring(3) drops the first " | ", turning " | Building | Floor |
                            // Room" into "Building | Floor | Room".
                            selectedAreas.add(SelectedAreaBean(levelString.toString().substring(3), data.areaId, data.address))
                            refreshContent()
                            adapter?.notifyDataSetChanged()
                            findViewById<TextView>(R.id.tv_selected_num).text =
                                resources.getString(R.string.ty_lamp_monitor_selected_area).format(selectedAreas.size)
                        }
                        // The dialog closes whether or not the area was added.
                        areaDialog?.dismiss()
                    }
                })
            areaDialog?.setContentDevices(false)
            // Tapping an area in the dialog rewrites its subtitle to name the area about to be
            // added.
            areaDialog?.setOnMultiDeviceItemClickListener { simpleAreaBean ->
                areaDialog?.let {
                    it.setTitle(
                        getString(R.string.ty_lamp_monitor_area_screening),
                        getString(R.string.add) + "\"" + simpleAreaBean.getName() + "\""
                    )
                }

            }
            // Initial title shown before any area is tapped.
            areaDialog?.setTitle(
                getString(R.string.ty_lamp_monitor_area_screening),
                getString(R.string.cl_area_filter_select)
            )
            areaDialog?.show()
        }


    }

    companion object


}
