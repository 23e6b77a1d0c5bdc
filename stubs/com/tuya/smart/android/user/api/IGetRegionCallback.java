// Stand-in for the platform user SDK's IGetRegionCallback: the region-list callback.
package com.tuya.smart.android.user.api;

import java.util.List;

public interface IGetRegionCallback {
    void onSuccess(List<?> regions);

    void onError(String code, String error);
}
