/*
 * Acts as a component service that supplies repair objects. newRepairInstance builds a new
 * RepairManager2 from the given gid and string on each call, while the uploader and the manager
 * are shared instances. Init and dependency setup do nothing, so no other plugin is declared as
 * required.
 */
package com.tuya.smart.lighting.sdk.repair;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.sdk.lighting_sdk.RepairManager2;
import com.tuya.sdk.lighting_sdk.RepairManagerImpl;
import com.tuya.sdk.lighting_sdk.TicketRepairUploader;
import com.tuya.smart.components.annotation.TuyaComponentsService;

@TuyaComponentsService
public class LightingRepairPlugin extends AbstractComponentService implements ITuyaLightingRepairPlugin {

    @Override
    public void init(Application context) {
    }

    @Override
    public void dependencies() {
        // Config the dependencies.
    }

    @Override
    public ILightingRepair newRepairInstance(long gid, String ticket) {
        return new RepairManager2(gid, ticket);
    }

    @Override
    public ILightingRepairUploader getRepairUploader() {
        return TicketRepairUploader.getInstance();
    }

    @Override
    public ILightingRepairManager getRepairManager() {
        return RepairManagerImpl.getInstance();
    }
}
