// Stand-in for the platform's icon-font service implementation: no icon font ships, so an icon shows as the
// capitalised first letter of its name in the default typeface.
package com.tuya.smart.commonbiz.api.iconfont;

import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.Locale;

public class IconFontServiceStandIn extends AbsIconFontService {
    @Override
    public Typeface getTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    @Override
    public String getIconCode(String iconName) {
        return TextUtils.isEmpty(iconName) ? "" : iconName.substring(0, 1).toUpperCase(Locale.ROOT);
    }
}
