// Stand-in for the scene editor's condition list screen, which this tree lacks: an empty screen the pickers open.
package com.tuya.smart.scene.condition.activity;

import unnamed.BaseActivity;

public class DevConditionCreateListActivity extends BaseActivity {
}
