// Stand-in for the platform tab kit's bottom-bar item: title, icon and their normal/selected looks.
package com.tuya.smart.api.tab.bar;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ITabItemUi {
    void setTitle(String title);

    void setIconDrawable(Drawable drawable);

    void setIconResources(int normalRes, int selectedRes);

    void setTitleColors(int normalColor, int selectedColor);

    View getContentView();
}
