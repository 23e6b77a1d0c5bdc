// Stand-in for the platform SDK's com.tuya.smart.interior.api.IClearable: an SDK object that releases what it holds
package com.tuya.smart.interior.api;

public interface IClearable {
    void onDestroy();
}
