// Stand-in for the platform tab kit's tab provider: the tab's bar item and its page.
package com.tuya.smart.api.tab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface ITabGetter {
    View getTabView(Context context);

    Fragment getTabFragment();
}
