/*
 * newRepairInstance ties a ticket to a gid and a ticket number; the uploader and the manager are
 * fetched without arguments.
 */
package com.tuya.smart.lighting.sdk.repair;

/**
 * The repair service: ticket instances, the ticket manager and the file uploader.
 */
public interface ITuyaLightingRepairPlugin {
    ILightingRepair newRepairInstance(long gid, String ticketNo);

    ILightingRepairUploader getRepairUploader();

    ILightingRepairManager getRepairManager();
}
