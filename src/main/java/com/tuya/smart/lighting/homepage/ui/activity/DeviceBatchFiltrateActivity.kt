/*
 * Shows a single-page device list for one area, under a toolbar titled either with a generic
 * string or with the area's name. onCreate first runs loadIntentData, which reads the launch
 * extras into the fields, looks up the cached area and sets the titles. setupViews then builds a
 * DeviceListFragment from those fields and hosts it in a ViewPager. start writes the same extra
 * keys and picks how to launch. deviceListFragment is kept as a field so the back paths can ask it
 * to post a refresh event.
 */
package com.tuya.smart.lighting.homepage.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.homepage.ui.fragment.DeviceListFragment
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import unnamed.BaseActivity
import unnamed.AreaPagerAdapter
import unnamed.LightingProjectManager
import unnamed.R

class DeviceBatchFiltrateActivity : BaseActivity() {
    override fun getPageName(): String = this::class.java.name
    private var areaTag: String = ""
    private var chooseTitle: String = ""
    private var deviceId: String = ""
    private var areaId: Long = 0
    private var projectId: Long = 0
    private var viewPager: ViewPager? = null
    private var currentArea: SimpleAreaBean? = null
    private var deviceListFragment: DeviceListFragment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_batch_filtrate)
        // Order matters: setupViews reads areaId, areaTag, deviceId and chooseTitle, which stay
        // empty or zero until loadIntentData fills them.
        loadIntentData()
        setupViews()
    }

    private fun setupViews() {
        deviceListFragment = DeviceListFragment.newInstance(
                areaId, areaTag, deviceId, true, chooseTitle)
        //返回按钮
        setDisplayLeftFirstIcon(View.OnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            finish()
        })
        //지역 장치 일괄 편집 화면
        viewPager = findViewById(R.id.view_pager)
        val list = mutableListOf<Fragment>().apply {
            // The pager holds only this one fragment, and the !! relies on it having been assigned
            // just above.
            add(deviceListFragment!!)
        }
        viewPager?.adapter = AreaPagerAdapter(supportFragmentManager, list)
    }

    private fun loadIntentData() {
        initToolbar()
        // The three string extras are required: if any is absent, the !! throws and onCreate
        // fails. start always supplies them.
        chooseTitle = intent.getStringExtra("CURRENT_CHOOSE_TITLE_TAG")!!
        areaId = intent.getLongExtra("CURRENT_AREA_ID_KEY", 0)
        areaTag = intent.getStringExtra("CURRENT_AREA_TAG")!!
        deviceId = intent.getStringExtra("CURRENT_CHOOSE_DEVICE_ID")!!
        projectId = LightingProjectManager.getInstance().b()
        val areaInstance = TuyaLightingKitSDK.getInstance()
                .newAreaInstance(projectId, areaId)
        // currentArea is nullable, and when it is null the name-based titles below receive null.
        currentArea = areaInstance.currentAreaCache
        val tvTitle = mToolBar.findViewById<TextView>(R.id.toolbar_title)
        // no device chosen yet: generic title, otherwise the area name
        val chooseDevClicked = deviceId.isEmpty()
        // The activity title and the toolbar's own TextView are both set from the same choice: an
        // empty deviceId gives the dev_verify_area string, and any other value gives the area
        // name.
        title = if (chooseDevClicked) {
            resources.getString(R.string.dev_verify_area)
        } else {
            currentArea?.name
        }
        setDisplayLeftFirstIcon(View.OnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            if (null != deviceListFragment) {
                deviceListFragment?.postRefreshEvent()
            }
            finish()
        })

        if (deviceId.isEmpty()) {
            tvTitle.text = resources.getString(R.string.dev_verify_area)
        } else {
            tvTitle.text = currentArea?.name
        }
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // This runs after the default back handling, so the fragment posts its refresh event as
        // the activity closes.
        deviceListFragment?.postRefreshEvent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        @JvmStatic
        fun start(context: Context,
            areaId: Long,
            tag: String,
            deviceId: String,
            chooseTitle: String,
            requestCode: Int) {
            val intent = Intent(context, DeviceBatchFiltrateActivity::class.java)
            intent.putExtra("CURRENT_AREA_ID_KEY", areaId)
            intent.putExtra("CURRENT_AREA_TAG", tag)
            intent.putExtra("CURRENT_CHOOSE_TITLE_TAG", chooseTitle)
            intent.putExtra("CURRENT_CHOOSE_DEVICE_ID", deviceId)
            intent.putExtra("CURRENT_REQUEST_CODE", requestCode)
            // requestCode sets the launch mode: 0 starts the activity normally, and a non-zero
            // code with an Activity context waits for a result. For example, start(activity, 5L,
            // tag, id, title, 3) calls startActivityForResult with 3. A non-Activity context
            // cannot receive a result, so it starts the activity in a new task instead.
            if (requestCode == 0) {
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else {
                if (context is Activity) {
                    context.startActivityForResult(intent, requestCode)
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        }
    }
}
