/*
 * Builds the picker's action dialog from React Native options and routes each choice to an
 * OnAction callback. PickerButtons turns the options into two lists, titles and actions, that
 * match by index. A tapped row's index picks its action string, and that string chooses which
 * callback runs. The negative button and a cancelled dialog both call onCancel. Each callback
 * receives the manager through a weak reference, so it may get null if the manager has been
 * collected.
 */
package com.tuya.smart.rnplugin.imagepickermanager.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.facebook.react.bridge.ReadableMap;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.rnplugin.imagepickermanager.ImagePickerManager;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AppAlertDialog;
import unnamed.ImagePickerR;
import unnamed.OptionsUtils;
import unnamed.PickerButtons;

public class UI {
    public interface OnAction {
        void onPhotoSelected(ImagePickerManager pickerManager);
        void onLibrarySelected(ImagePickerManager pickerManager);
        void onCustomAction(ImagePickerManager pickerManager, String action);
        void onCancel(ImagePickerManager pickerManager);
    }

    /**
     * Builds a dialog listing the configured picker actions.
     * @return the dialog, or null when the manager has no activity
     */
    public static AppAlertDialog createDialog(ImagePickerManager pickerManager, ReadableMap options,
                                         final OnAction action) {
        Activity activity = pickerManager.getActivity();

        if (activity == null) {
            return null;
        }

        // Keeps the dialog's listeners from holding the manager strongly, so every callback passes
        // whatever get() returns, which can be null.
        final WeakReference<ImagePickerManager> weakManager = new WeakReference<>(pickerManager);

        PickerButtons builder = PickerButtons.fromOptions(options);
        // The titles fill the list, and the action at the same index is what a tap on that title
        // runs.
        final List<String> buttons = builder.getTitles();
        final List<String> buttonActions = builder.getActions();

        ArrayAdapter<String> adapter =
            new ArrayAdapter<>(activity, ImagePickerR.layout.list_item, buttons);

        AppAlertDialog.Builder dialogBuilder = new AppAlertDialog.Builder(activity, pickerManager.getDialogThemeId());

        if (OptionsUtils.hasValue(options, "title")) {
            dialogBuilder.setTitle(options.getString("title"));
        }

        dialogBuilder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int index) {
                ViewTrackerAgent.onClick(dialog, index);
                String action_type = buttonActions.get(index);
                // Only "photo", "library" and "cancel" have their own callbacks; any other action
                // string goes to onCustomAction unchanged.
                switch (action_type) {
                    case "photo":
                        action.onPhotoSelected(weakManager.get());
                        break;
                    case "library":
                        action.onLibrarySelected(weakManager.get());
                        break;
                    case "cancel":
                        action.onCancel(weakManager.get());
                        break;
                    default:
                        action.onCustomAction(weakManager.get(), action_type);
                        break;
                }
            }
        });

        // The button's label comes from PickerButtons' cancel entry. Tapping it calls onCancel and
        // then dismisses the dialog.
        dialogBuilder.setNegativeButton(builder.cancelButton.title,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        ViewTrackerAgent.onClick(dialog, which);
                        action.onCancel(weakManager.get());
                        dialog.dismiss();
                    }
                }
        );

        final AppAlertDialog dialog = dialogBuilder.create();
        // Covers cancelling without a button, such as the back key, so the caller still gets
        // onCancel.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialogInterface) {
                action.onCancel(weakManager.get());
                dialogInterface.dismiss();
            }
        });

        return dialog;
    }
}
