package com.tuya.smart.lighting.api;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import unnamed.MicroService;

/**
 * The service interface of the lighting component.
 *
 */
public abstract class AbsLightingService extends MicroService {

    /**
     * Create a fragment.
     * @return Fragment.
     */
    public abstract Fragment createFragment();

    /**
     * Create a view.
     * @param activity Context.
     * @return View.
     */
    public abstract View createView(Context activity);

}
