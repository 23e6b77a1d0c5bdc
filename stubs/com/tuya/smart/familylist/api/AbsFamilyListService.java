// Stand-in for the platform's family (project) list service: shows the projects to switch to.
package com.tuya.smart.familylist.api;

import android.app.Activity;

import unnamed.MicroService;

public abstract class AbsFamilyListService extends MicroService {
    /** Shows the project list over the activity; the owner is the activity whose life bounds it. */
    public abstract void a(Activity activity, Activity owner);
}
