// Stand-in for the platform SDK's com.tuya.smart.interior.api.IUserRegionPlugin: the regions of a country
package com.tuya.smart.interior.api;

import com.tuya.smart.android.user.api.IGetRegionCallback;

public interface IUserRegionPlugin {
    void getRegionListWithCountryCode(String countryCode, IGetRegionCallback callback);
}
