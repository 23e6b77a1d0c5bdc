// Stand-in for the multi-level area dialog's callback: the area confirmed, or cancel.
package com.tuya.smart.multileveldialog.api;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;

public interface OnMultiLevelChooseListener {
    void onVerify(SimpleAreaBean area);

    void onCancel();
}
