/*
 * Bridges the spelling gap: IPagerTitleView's getPageSubTitle forwards to getPageSubtitle, the
 * lowercase-t method that subclasses implement.
 */
package unnamed;

import androidx.viewpager.widget.PagerAdapter;

import com.tuya.smart.transfer.lighting.tab.IPagerTitleView;

/** A pager adapter whose pages have a sub-title as well as a title (shown by CombinePageTab). */
public abstract class BaseTabPagerAdapter extends PagerAdapter implements IPagerTitleView {

    public abstract String getPageSubtitle(int position);

    @Override
    public String getPageSubTitle(int position) {
        return getPageSubtitle(position);
    }
}
