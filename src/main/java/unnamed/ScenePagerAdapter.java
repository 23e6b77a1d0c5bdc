/*
 * Titles the pages of a pager whose fragments the base adapter holds.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/** Pages of DevicesAndGroupActivity: the devices list, then the groups list, with their titles. */
public class ScenePagerAdapter extends AreaPagerAdapter {
    private final Context context;

    public ScenePagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
        super(fm, fragments);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 gets the devices title, and every other position gets the groups title.
        return context.getString(position == 0 ? R.string.lighting_homepage_tab_devices : R.string.lighting_homepage_tab_groups);
    }
}
