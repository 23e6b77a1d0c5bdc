/*
 * Base fragment for the lighting screens that adds one helper, which shows the toolbar title in
 * rootView with the given text and an optional click listener.
 */
package com.tuya.smart.lighting.homepage.ui.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tuyasmart.stencil.base.fragment.BaseFragment;

import unnamed.LightingResources;

/**
 * @Description 基类
 */
public class LightingBaseFragment extends BaseFragment {

    /**
     * Requires rootView to hold a view with the toolbar title id, and returns that view so callers
     * can change it further.
     */
    protected TextView setupToolbarTitle(@NonNull String title, View.OnClickListener onClickListener) {
        TextView textView = rootView.findViewById(LightingResources.Id.toolbar_title);
        textView.setVisibility(View.VISIBLE);
        textView.setText(title);
        if (null != onClickListener) textView.setOnClickListener(onClickListener);
        return textView;
    }

    @Override
    public String getFragmentName() {
        return "LightingBaseFragment";
    }
}
