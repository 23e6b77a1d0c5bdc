/*
 * Fragment for one area's control list, whose view and behavior come from an
 * AreaControlListUiController. The controller is built once in onAttach, when the host is an
 * AreaHostActivity, using the area id from the arguments. Later attaches only pass it the new
 * activity. onCreateView just returns the controller's root view, so the fragment must first be
 * attached to an AreaHostActivity. The controller calls back through IAreaControlFragmentView to
 * set the toolbar title or show messages, and onDetach destroys it.
 */
package com.tuya.smart.lighting.homepage.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.lighting.homepage.ui.base.LightingBaseFragment;
import com.tuya.smart.lighting.view.IAreaControlFragmentView;

import unnamed.AreaControlListUiController;
import unnamed.AreaHostActivity;

/**
 * @Description 区域页面
 */
public class AreaControlFragment extends LightingBaseFragment implements IAreaControlFragmentView {


    /**
     * Stays null until the first attach to an AreaHostActivity, and is kept across later attaches.
     */
    private AreaControlListUiController presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return presenter.getRootView();
    }

    @Override
    public void setupView(View rootView) {
        super.bindView(rootView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // 区域ID
        long areaId = 0;
        Bundle bundle = getArguments();
        // Without arguments, or without the key, the area id stays 0.
        if (null != bundle) areaId = bundle.getLong("areaId");

        if (context instanceof AreaHostActivity) {
            if (null == presenter) {
                presenter = new AreaControlListUiController((AreaHostActivity) getActivity(), this, areaId, false);
                presenter.attachListContent();
            } else {
                presenter.updateActivity((AreaHostActivity) context);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static Fragment newInstance(long areaId, boolean toggleable) {
        AreaControlFragment fragment = new AreaControlFragment();
        Bundle args = new Bundle();
        args.putLong("areaId", areaId);
        args.putBoolean("toggleable", toggleable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showActionButton(boolean actionBtnShow, String areaName) {
        // When the button is shown, the area name becomes a clickable toolbar title that refreshes
        // the data; otherwise the name only appears as a toast.
        if (actionBtnShow) {
            setupToolbarTitle(areaName, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    presenter.refreshData();
                }
            });
        } else {
            showToast(areaName);
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Ends the controller's work when the fragment leaves its host.
        presenter.onDestroy();
    }

    @Override
    public ImageView setupToolbarIcon(View.OnClickListener onClickListener) {
        return super.setupToolbarIcon(onClickListener);
    }

    @Override
    public String getFragmentName() {
        return "LightingHomePageFragment";
    }


}
