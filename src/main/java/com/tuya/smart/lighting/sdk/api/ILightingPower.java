/*
 * Power operations for devices and areas, all asynchronous. queryDpPowerList reads the per-dp
 * power of one device and devDpPowerSave writes such settings for a group, while
 * requestSetDevicePower sets one power string on many devices. Area usage comes from
 * requestPowerDissipationData, either as a type plus a timestamp in seconds or as an
 * EnergyConsumptionParams bundle.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy;
import com.tuya.smart.lighting.sdk.bean.DevDpInfo;
import com.tuya.smart.lighting.sdk.bean.DpInfo;
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionParams;
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionType;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Device power settings (per dp and rated) and area power use.
 */
public interface ILightingPower {
    void queryDpPowerList(String devId, ITuyaResultCallback<ArrayList<DpInfo>> callback);

    void devDpPowerSave(long groupId, List<DevDpInfo> list, IResultCallback callback);

    void requestSetDevicePower(long groupId, List<String> devIds, String power, IResultCallback callback);

    void requestPowerDissipationData(long gid, EnergyConsumptionType type, long timestampSeconds, ITuyaResultCallback<ArrayList<BLAreaEnergy>> callback);

    void requestPowerDissipationData(long gid, EnergyConsumptionParams params, ITuyaResultCallback<ArrayList<BLAreaEnergy>> callback);

    void onDestroy();
}
