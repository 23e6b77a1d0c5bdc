package unnamed

/** androidx.fragment.app.FragmentPagerAdapter, under the name the monitor pager extends. */
@Suppress("DEPRECATION")
typealias BaseFragmentPagerAdapter = androidx.fragment.app.FragmentPagerAdapter
