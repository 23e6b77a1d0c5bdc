/*
 * Full-screen dialog fragment that hosts the area data-point control UI. init must run before the
 * dialog is shown: it inflates the content view and builds an AreaDpControlUiManager around that
 * view and the given wrapper. onCreateDialog then places the same view in a Dialog and lets the
 * manager close that dialog through OnDialogListener. onDestroy releases the manager.
 */
package com.tuya.smart.lighting.homepage.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tuya.smart.lighting.bean.LightingDpsWrapper;

import unnamed.AreaDpControlUiManager;
import unnamed.LightingResources;

public class AreaDpControlDialog extends BlurDialogFragment {

    public interface OnDialogListener {
        void onDismiss();
    }

    private Activity activity;

    private View contentView;

    private AreaDpControlUiManager controller;

    /**
     * Returns this, so the call can be chained with showing the dialog.
     */
    public AreaDpControlDialog init(@NonNull Activity activity, LightingDpsWrapper dpsWrapper) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).
                inflate(LightingResources.LayoutRes.lighting_homepage_ui_dp_control_dialog, null);
        controller = new AreaDpControlUiManager(activity, contentView, dpsWrapper);
        return this;
    }

    /**
     * Rebuilt by the system (after a configuration change or a restored process), init was not
     * called and there is nothing to control, so the dialog closes without showing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (controller == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the activity saved by init rather than the fragment's context, so this depends on
        // init having run.
        Dialog dialog = new Dialog(activity, LightingResources.Style.DpControlDialogTheme);
        dialog.setContentView(contentView);
        // Both window sizes are set to MATCH_PARENT so the content fills the screen.
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
        controller.setOnDialogListener(new OnDialogListener() {
            @Override
            public void onDismiss() {
                dialog.dismiss();
            }
        });
        // A touch outside the dialog does not close it, but the back key does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the system-rebuilt case, where init never ran.
        if (null != controller) controller.release();
    }
}
