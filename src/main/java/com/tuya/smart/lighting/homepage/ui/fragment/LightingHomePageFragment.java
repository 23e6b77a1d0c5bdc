/*
 * Home page fragment that hands its view to a HomeUiController. The controller is created in
 * onAttach when the host is an AreaHostActivity, and later attaches only give it the new activity.
 * Once the view exists, the fragment registers a listener for project permissions under key 0, and
 * a successful load makes the controller refresh its add buttons. onDestroy releases and clears
 * the controller and unregisters that same listener. An activity result with request code 12340
 * makes the controller reload its areas.
 */
package com.tuya.smart.lighting.homepage.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.lighting.sdk.api.IPermissionsLoadOver;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import unnamed.AreaHostActivity;
import unnamed.HomeUiController;

public class LightingHomePageFragment extends BaseFragment {

    private static final String TAG = "LightingHomePageFragment";

    private HomeUiController presenter;

    /**
     * Kept in a field so the same instance is passed both to register and to unregister.
     */
    private IPermissionsLoadOver permissionsListener = new IPermissionsLoadOver() {
        @Override
        public void onPermissionsSuccess() {
            // Skips callbacks that arrive after onDestroy has cleared the controller.
            if (presenter != null) {
                presenter.refreshAddButtons();
            }
        }

        @Override
        public void onPermissionsFailed() {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Depends on onAttach having built the controller.
        return presenter.getHomeView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AreaHostActivity) {
            if (null == presenter) {
                presenter = new HomeUiController((AreaHostActivity) getActivity());
                presenter.attachContentView();
            } else {
                presenter.setActivity((AreaHostActivity) context);
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IdentityCacheManager.getInstance().registerProjectPermissions(0, permissionsListener);
    }

    public static Fragment newInstance() {
        LightingHomePageFragment homeFragment = new LightingHomePageFragment();
        Bundle args = new Bundle();
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        L.i(TAG, "onDetach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
        // The field is set to null so that onPermissionsSuccess and onActivityResult, which both
        // check for null, do nothing after this point.
        presenter.release();
        presenter = null;
        IdentityCacheManager.getInstance().unRegisterProjectPermissions(0, permissionsListener);
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 12340:
                if (presenter != null) {
                    presenter.reloadAreas();
                }
                break;
            default:
                break;
        }
    }
}
