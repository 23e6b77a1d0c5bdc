/*
 * Shows a list of device categories that another screen sends as a JSON array in the
 * "device_categories" extra. onCreate sets the layout and the toolbar title with a back icon, then
 * parses the extra into CategoryInfo objects. It binds them to a recycler view with transparent 8
 * dp spacing between items.
 */
package com.tuya.smart.lighting.monitor.ui.view.page

import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.sdk.bean.CategoryInfo
import com.tuya.smart.uispecs.component.recyclerview.WrapContentLinearLayoutManager
import kotlinx.android.synthetic.main.monitor_activity_device_category_list.*
import unnamed.BaseActivity
import unnamed.DisplayUtils
import unnamed.DeviceCategoryAdapter
import unnamed.R
import unnamed.RecyclerViewDecoration

class DeviceCategoriesActivity : BaseActivity() {

    companion object {
        private var pageName = "DeviceCategoriesActivity"
    }

    override fun getPageName(): String {
        return pageName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.monitor_activity_device_category_list)
        initToolbar()
        setupTitleAndBack()
        loadCategories()
    }

    private fun setupTitleAndBack() {
        setTitle(R.string.cl_device_category)

        // The back icon records the click, then closes the activity.
        setDisplayLeftFirstIcon(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            finish()
        })
    }

    private fun loadCategories() {
        // The extra is parsed only once, at creation, and the resulting list goes to the adapter
        // as it is.
        val categories = JSON.parseArray(intent.getStringExtra("device_categories"), CategoryInfo::class.java)
        cv_device_category.layoutManager = WrapContentLinearLayoutManager(this)
        cv_device_category.adapter = DeviceCategoryAdapter(this, categories)
        // The divider is transparent, so it adds only 8 dp of spacing.
        val decoration = RecyclerViewDecoration.create(this,
                resources.getColor(R.color.transparent),
                DisplayUtils.dp2px(this, 8))
        cv_device_category.addItemDecoration(decoration)
    }
}
