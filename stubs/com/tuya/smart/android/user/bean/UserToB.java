// Stand-in for the platform user SDK's UserToB bean: business-account flags of the signed-in user.
package com.tuya.smart.android.user.bean;

public class UserToB {

    private boolean hasDelJob;
    private boolean asInitialPassword;

    public boolean isHasDelJob() {
        return hasDelJob;
    }

    public void setHasDelJob(boolean hasDelJob) {
        this.hasDelJob = hasDelJob;
    }

    public boolean isAsInitialPassword() {
        return asInitialPassword;
    }

    public void setAsInitialPassword(boolean asInitialPassword) {
        this.asInitialPassword = asInitialPassword;
    }
}
