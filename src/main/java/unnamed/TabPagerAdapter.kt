/*
 * Feeds a ViewPager one repair list fragment per tab, taking tab titles from a parallel list. Only
 * the page currently shown is resumed, and the other pages stay at most started.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.tuya.smart.lighting.repair.ui.fragment.RepairListFragment

/**
 * 功能:使用Fragment + ViewPager 适配
 */
internal class TabPagerAdapter(
    fragmentManager: FragmentManager,
    private val fragments: List<RepairListFragment>,
    private val titles: List<String>
) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragments.size

    /**
     * With fewer titles than fragments, later tabs reuse the last title; three titles and five
     * fragments give tabs 3 and 4 the third title.
     */
    override fun getPageTitle(position: Int): CharSequence {
        // 下标越界问题，这里用title的最后一个元素来顶替
        return (if (position >= titles.size) titles[titles.lastIndex] else titles[position])
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
