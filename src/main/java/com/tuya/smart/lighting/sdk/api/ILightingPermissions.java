/*
 * Holds the user's permission codes: setCache fills them, setCacheError records a failed load, and
 * isContainsCode checks one code. Per-project IPermissionsLoadOver listeners hear of success or
 * failure.
 */
package com.tuya.smart.lighting.sdk.api;

import java.util.HashSet;

/**
 * The permission codes of the signed-in user in the current project, and the listeners told when
 * they are loaded.
 */
public interface ILightingPermissions {
    void setCache(HashSet<String> codes);

    void setCacheError();

    void setUserAccount(boolean mainAccount);

    boolean isContainsCode(String code);

    void registerProjectPermissions(long projectId, IPermissionsLoadOver listener);

    void unRegisterProjectPermissions(long projectId, IPermissionsLoadOver listener);
}
