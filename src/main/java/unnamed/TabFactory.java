/*
 * A single shared instance answers the tab bar. createTabItemUi gives each tab a plain
 * TabItemView, getTabTitle looks a title up by key, and the two colour getters return fixed ARGB
 * ints.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.api.tab.bar.TabItemView;

/**
 * Builds the bottom-bar items and holds the bar's look: titles by tab key, no themed icons (the
 * tabs use their bundled ones), and the normal/selected title colours.
 */
public final class TabFactory {
    private static final TabFactory INSTANCE = new TabFactory();

    public static TabFactory getInstance() {
        return INSTANCE;
    }

    public ITabItemUi createTabItemUi(Context context) {
        return new TabItemView(context);
    }

    /** The title of the tab with this key ("home" is the lighting tab). */
    public String getTabTitle(Context context, String key) {
        // Looks up the string resource tab_<key> by name at run time, with home mapped to
        // tab_lighting. For example, key scene reads tab_scene. A missing resource gives id 0, and
        // the raw key is shown as the title.
        int id = context.getResources().getIdentifier("tab_" + ("home".equals(key) ? "lighting" : key), "string", context.getPackageName());
        return id == 0 ? key : context.getString(id);
    }

    /** A themed icon for the tab; this app has none. */
    public Drawable getTabIcon(Context context, String key) {
        return null;
    }

    public int getNormalTitleColor() {
        return 0xFF9E9E9E;
    }

    public int getSelectedTitleColor() {
        return 0xFF1E6FE0;
    }
}
