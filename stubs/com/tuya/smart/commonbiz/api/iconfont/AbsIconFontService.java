// Stand-in for the platform's icon-font service: the typeface and the glyph text for an icon name.
package com.tuya.smart.commonbiz.api.iconfont;

import android.graphics.Typeface;

import unnamed.MicroService;

public abstract class AbsIconFontService extends MicroService {
    public abstract Typeface getTypeface();

    public abstract String getIconCode(String iconName);
}
