/*
 * Lets the area control code reach its hosting fragment's view, toolbar and messages.
 * setupToolbarIcon hands back an ImageView for the caller to keep.
 */
package com.tuya.smart.lighting.view;

import android.view.View;
import android.widget.ImageView;

/** The fragment that hosts an area control list: its root view, toolbar and messages. */
public interface IAreaControlFragmentView {
    void setupView(View rootView);

    void showActionButton(boolean actionBtnShow, String areaName);

    void showMessage(String msg);

    ImageView setupToolbarIcon(View.OnClickListener onClickListener);
}
