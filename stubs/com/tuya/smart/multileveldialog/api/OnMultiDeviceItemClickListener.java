// Stand-in for the multi-level area dialog's row callback: an area row was tapped.
package com.tuya.smart.multileveldialog.api;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;

public interface OnMultiDeviceItemClickListener {
    void onItemClick(SimpleAreaBean area);
}
