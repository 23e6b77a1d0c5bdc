package com.tuya.smart.scene.action.activity;

import unnamed.BaseActivity;

/** Stand-in for the scene editor's ActionSmartManualActivity, which this tree lacks: an empty screen the pickers open. */
public class ActionSmartManualActivity extends BaseActivity {
}
