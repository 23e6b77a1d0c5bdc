/*
 * Network-level counterpart of the power operations, reporting through Business.ResultListener
 * rather than ITuyaResultCallback. It covers reading and saving per-dp power, setting a power
 * string on a list of devices, and area usage by params or by type and time.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy;
import com.tuya.smart.lighting.sdk.bean.DevDpInfo;
import com.tuya.smart.lighting.sdk.bean.DpInfo;
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionParams;
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionType;

import java.util.ArrayList;
import java.util.List;

public interface IPowerBusiness {
    void requestPowerDissipationData(long gid, EnergyConsumptionParams params, Business.ResultListener<ArrayList<BLAreaEnergy>> listener);

    void requestPowerDissipationData(long gid, EnergyConsumptionType targetType, long time, Business.ResultListener<ArrayList<BLAreaEnergy>> listener);

    void devDpPowerSave(long gid, List<DevDpInfo> infos, Business.ResultListener<Boolean> listener);

    void queryDpPowerList(String devId, Business.ResultListener<ArrayList<DpInfo>> listener);

    void requestSetDevicePower(long gid, List<String> devIds, String power, Business.ResultListener<Boolean> listener);
}
