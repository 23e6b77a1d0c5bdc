/*
 * A user's permission resources plus a flag that says whether the account is a main account.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

public class UserPermissionData {
    private List<UserPermissionBean> resources;
    /**
     * False when never set.
     */
    private boolean mainAccount;

    public List<UserPermissionBean> getResources() {
        return resources;
    }

    public void setResources(List<UserPermissionBean> resources) {
        this.resources = resources;
    }

    public boolean isMainAccount() {
        return mainAccount;
    }

    public void setMainAccount(boolean mainAccount) {
        this.mainAccount = mainAccount;
    }
}
