// Stand-in for the platform user SDK's IGetRegionCallback: the region-list callback the user SDK passes on (no member of it is called in the tree).
package com.tuya.smart.android.user.api;

public interface IGetRegionCallback {
}
