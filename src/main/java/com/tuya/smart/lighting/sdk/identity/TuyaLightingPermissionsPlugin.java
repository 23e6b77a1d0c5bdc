/*
 * Exposes user lighting permissions as a component service; getUserPermissions returns the
 * identity cache from IdentityCacheManager.getInstance, and init and dependencies are empty.
 */
package com.tuya.smart.lighting.sdk.identity;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.api.ILightingPermissionsPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingPermissions;

@TuyaComponentsService
public class TuyaLightingPermissionsPlugin extends AbstractComponentService implements ILightingPermissionsPlugin {
    @Override
    public void init(Application app) {
    }

    @Override
    public void dependencies() {
    }

    @Override
    public ILightingPermissions getUserPermissions() {
        // Permissions are served from the identity cache object, so callers see whatever that
        // cache holds when they query it.
        return IdentityCacheManager.getInstance();
    }


}
