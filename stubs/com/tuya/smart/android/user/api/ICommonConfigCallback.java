// Stand-in for the platform user SDK's ICommonConfigCallback: the app's common links (privacy, agreement, FAQ).
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.CommonConfigBean;

public interface ICommonConfigCallback {
    void onSuccess(CommonConfigBean configBean);

    void onError(String code, String error);
}
