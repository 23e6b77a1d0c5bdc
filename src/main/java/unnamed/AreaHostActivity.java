/*
 * Hosts tab pages in one content container and swaps between them with show and hide fragment
 * transactions. onCreate builds the tab bar only when the activity is exactly this class, so
 * subclasses get the fragment machinery without the tab layout. showTabs turns createTabs into bar
 * buttons and selects the first tab, or the one saved under "tab" when the activity is recreated.
 * selectTab finds existing pages by tag, so each page is created once and keeps its state while
 * hidden, and it tells BaseTabWidget tabs when they are left and entered.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tuya.smart.api.tab.BaseTabWidget;
import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.lighting.homepage.LightTabGetter;
import com.tuya.smart.lighting.monitor.tab.MonitorTabGetter;
import com.tuya.smart.personal.lighting.PersonalCenterFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The launcher: a bottom tab bar over the tab pages (lighting, monitor, personal centre). The homepage
 * fragments work only inside this host; other screens extend it for its context and fragment manager
 * and show their own content.
 */
public class AreaHostActivity extends AppCompatActivity {

    private final List<ITabGetter> tabs = new ArrayList<>();
    private final List<View> buttons = new ArrayList<>();
    /**
     * Index of the shown tab; it stays -1 until the first selectTab, so the first selection always
     * goes through.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An exact class test rather than instanceof: subclasses such as BaseActivity skip the tab
        // layout and set their own content.
        if (getClass() == AreaHostActivity.class) {
            setContentView(R.layout.area_host_activity);
            showTabs(savedInstanceState == null ? 0 : savedInstanceState.getInt("tab", 0));
        }
    }

    /** The tabs the app offers, in bar order: the lighting tab, the monitor tab and the personal centre. */
    protected List<ITabGetter> createTabs() {
        List<ITabGetter> list = new ArrayList<>();
        list.add(new LightTabGetter());
        list.add(new MonitorTabGetter());
        list.add(new TitledTab(R.string.tab_personal, PersonalCenterFragment.Companion::newInstance));
        return list;
    }

    private void showTabs(int selected) {
        LinearLayout bar = findViewById(R.id.area_host_tab_bar);
        tabs.addAll(createTabs());
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            View button = tabs.get(i).getTabView(this);
            button.setOnClickListener(v -> selectTab(index));
            // Zero width with weight 1 gives every tab an equal share of the bar.
            bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            buttons.add(button);
        }
        selectTab(selected);
    }

    public void selectTab(int index) {
        // Taps on the tab already shown and out-of-range indices, such as a saved index beyond the
        // current tab count, are ignored.
        if (index == current || index < 0 || index >= tabs.size()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            // After recreation the fragment manager has restored the pages under these tags, so
            // they are shown or hidden here instead of being added a second time.
            Fragment page = fm.findFragmentByTag("tab" + i);
            if (i == index && page == null) {
                transaction.add(R.id.area_host_content, tabs.get(i).getTabFragment(), "tab" + i);
            } else if (i == index) {
                transaction.show(page);
            } else if (page != null) {
                transaction.hide(page);
            }
            buttons.get(i).setSelected(i == index);
        }
        // commitNow applies the transaction before the tab callbacks below run, so those callbacks
        // find the new page already in place.
        transaction.commitNow();
        if (current >= 0 && tabs.get(current) instanceof BaseTabWidget) {
            ((BaseTabWidget) tabs.get(current)).onTabUnselected();
        }
        if (tabs.get(index) instanceof BaseTabWidget) {
            ((BaseTabWidget) tabs.get(index)).onTabSelected();
        }
        current = index;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate so the same tab is selected again after recreation.
        outState.putInt("tab", current);
    }

    /** A tab's title on the bar over its page. */
    static final class TitledTab implements ITabGetter {
        private final int title;
        private final Supplier<Fragment> page;

        TitledTab(int title, Supplier<Fragment> page) {
            this.title = title;
            this.page = page;
        }

        @Override
        public View getTabView(Context context) {
            TextView view = new TextView(context);
            view.setText(title);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(context.getResources().getColorStateList(R.color.tab_title, context.getTheme()));
            return view;
        }

        @Override
        public Fragment getTabFragment() {
            // Calls the supplier on every request; selectTab asks only when no page with this
            // tab's tag exists yet.
            return page.get();
        }
    }
}
