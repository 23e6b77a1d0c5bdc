/*
 * Wraps one RegionRepository built from the SDK application and forwards region-list lookups and
 * teardown to it. The shared instance lives in InstanceHolder.
 */
package com.tuya.sdk.user_b;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.user.api.IGetRegionCallback;
import com.tuya.smart.interior.api.IClearable;
import com.tuya.smart.interior.api.IUserRegionPlugin;

public class UserRegionManager implements IClearable, IUserRegionPlugin {

    public final RegionRepository regionRepository;

    public UserRegionManager() {
        this.regionRepository = new RegionRepository(TuyaSmartSdk.getApplication(), null);
    }

    public static UserRegionManager getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void onDestroy() {
        regionRepository.onDestroy();
    }

    public static class InstanceHolder {
        /**
         * This is created when InstanceHolder is first initialized, which happens on the first
         * getInstance call rather than when UserRegionManager loads.
         */
        public static final UserRegionManager INSTANCE = new UserRegionManager();

        public static UserRegionManager getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public void getRegionListWithCountryCode(String countryCode, IGetRegionCallback callback) {
        // The country code and callback go straight to the repository, and results arrive only
        // through the callback.
        regionRepository.getRegionList(countryCode, callback);
    }
}
