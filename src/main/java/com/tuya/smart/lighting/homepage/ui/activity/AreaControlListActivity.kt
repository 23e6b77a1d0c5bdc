/*
 * Hosts an area control screen: start packs an area id and a toggle flag into the launching
 * Intent, and onCreate reads them back to build an AreaControlFragment inside the placeholder
 * layout.
 */
package com.tuya.smart.lighting.homepage.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tuya.smart.lighting.homepage.ui.fragment.AreaControlFragment
import unnamed.BaseActivity
import unnamed.R

class AreaControlListActivity : BaseActivity() {

    override fun getPageName(): String = pageName

    companion object {
        private var pageName: String = "AreaControlListActivity"

        /**
         * Both extras are always set here, so the defaults in onCreate apply only when the
         * activity is opened by some other Intent.
         */
        @JvmStatic
        fun start(activity: Activity, areaId: Long, toggleable: Boolean) {
            val intent = Intent(activity, AreaControlListActivity::class.java)
            intent.putExtra("areaId", areaId)
            intent.putExtra("toggleable", toggleable)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lighting_homepage_content_placeholder)

        // Missing extras fall back to area id -1 and toggleable true.
        val areaControlFragment: Fragment = AreaControlFragment.newInstance(
                intent.getLongExtra("areaId", -1),
                intent.getBooleanExtra("toggleable", true)
        )

        // The area's fragment fills fl_rootView.
        supportFragmentManager.beginTransaction().replace(R.id.fl_rootView, areaControlFragment).commit()
    }
}
