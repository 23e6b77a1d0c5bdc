package com.tuya.sdk.home;

import com.tuya.smart.android.network.Business;

/**
 * Member requests of a home; the home model only creates and destroys it.
 */
public class HomeMemberRequest extends Business {
}
