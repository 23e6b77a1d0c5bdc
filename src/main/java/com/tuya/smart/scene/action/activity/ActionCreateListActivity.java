package com.tuya.smart.scene.action.activity;

import unnamed.BaseActivity;

/** Stand-in for the scene editor's ActionCreateListActivity, which this tree lacks: an empty screen the pickers open. */
public class ActionCreateListActivity extends BaseActivity {
}
