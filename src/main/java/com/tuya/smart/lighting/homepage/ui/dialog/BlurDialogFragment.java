package com.tuya.smart.lighting.homepage.ui.dialog;

import androidx.fragment.app.DialogFragment;

/** Base of the full-screen control dialogs; the page behind shows through the dialog's theme. */
public class BlurDialogFragment extends DialogFragment {
}
