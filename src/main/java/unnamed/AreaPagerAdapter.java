/*
 * Serves a fixed list of ready-made fragments to a ViewPager by position. The list is held rather
 * than copied, so a change to its size needs a notify call. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Pages that are ready-made fragments, kept in the given order. */
public class AreaPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public AreaPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
