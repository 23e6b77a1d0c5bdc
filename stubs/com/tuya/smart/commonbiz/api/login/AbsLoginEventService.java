// Stand-in for the platform's login-event service (sign-in is not rebuilt): after a logout, signs the seeded user in again and reopens the app.
package com.tuya.smart.commonbiz.api.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import standin.user.SignIn;
import unnamed.MicroService;

public class AbsLoginEventService extends MicroService {

    /** Goes to "login": the seeded user is signed in again and the app's launcher activity starts afresh. */
    public void a(Context context, Bundle extras) {
        SignIn.signInFromSeed();
        if (context == null) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (extras != null) {
            launch.putExtras(extras);
        }
        context.startActivity(launch);
    }
}
