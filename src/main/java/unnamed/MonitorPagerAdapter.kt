/*
 * Builds the monitor pager's page list once, at construction. The area energy page comes first and
 * appears only with area admin permission; the consumption page is always present. Titles are kept
 * as string resource ids in the same order and resolved when asked for.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.tuya.smart.lighting.chart.fragment.EnergyConsumptionFragment
import com.tuya.smart.lighting.monitor.ui.view.page.AreaEnergyFragment

/**
 * 监控页面的ViewPager适配器
 */
class MonitorPagerAdapter(
    private val context: Context, 
    projectId: Long, 
    fm: FragmentManager, 
    hasAreaAdminPermission: Boolean
) : BaseFragmentPagerAdapter(fm) {

    private val fragments = ArrayList<Fragment>()
    private val pageTitles = ArrayList<Int>()

    init {
        val bundle = Bundle().apply {
            // This bundle goes only to the consumption page; the area page takes projectId
            // directly.
            putLong("projectId", projectId)
        }
        
        // Without permission there is one page, so the consumption page moves from index 1 to
        // index 0.
        if (hasAreaAdminPermission) {
            fragments.add(AreaEnergyFragment.newInstance(projectId))
            pageTitles.add(MonitorResources.StringRes.ty_lamp_monitor_area_energy)
        }
        
        fragments.add(EnergyConsumptionFragment.newInstance(bundle))
        pageTitles.add(MonitorResources.StringRes.ty_lamp_monitor_area_energy_compare)
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // An index past the title list gets an empty title instead of an exception.
        if (position >= pageTitles.size) return ""
        return context.resources.getString(pageTitles[position])
    }
}
