// Stand-in for the platform's mesh timer screen (the timer engine is not rebuilt): a plain page that shows which timer
// was opened, for which device or group and with which dps, under a title bar in the given colour.
package com.tuya.smart.bluemesh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MeshAlarmActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setPadding(pad, pad, pad, pad);
        title.setTextColor(0xFFFFFFFF);
        title.setBackgroundColor(in.getIntExtra("extra_title_background_color", 0xFF1E88E5));
        title.setText(in.getStringExtra("extra_task_name"));
        page.addView(title);
        TextView body = new TextView(this);
        body.setPadding(pad, pad, pad, pad);
        body.setText("mesh: " + in.getStringExtra("extra_mesh_id")
                + "\ndevice: " + in.getStringExtra("extra_devid")
                + "\ngroup: " + in.getLongExtra("extra_group_id", in.getIntExtra("extra_group_id", 0))
                + "\nrepeat: " + in.getIntExtra("extra_repeat_mode", 0)
                + "\ndps: " + in.getStringExtra("extra_dp"));
        page.addView(body);
        setContentView(page);
    }
}
