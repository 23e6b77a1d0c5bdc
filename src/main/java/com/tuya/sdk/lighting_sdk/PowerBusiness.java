/*
 * Builds the cloud requests for energy and power data: area power consumption, per-device DP power
 * lists and saves, and setting rated power on devices. Each method fills an ApiParams with the API
 * name, version "1.0" and a session requirement, and passes it to the inherited Business async
 * helpers. Most methods also set the mesh id as gid. requestSetDevicePower also keeps the device
 * cache in step. For one device it waits for a fresh queryDev, except for Zigbee sub-devices and
 * Sig Mesh devices, and for several devices it writes the new power into each cached DeviceBean.
 */
package com.tuya.sdk.lighting_sdk;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.lighting.sdk.api.IPowerBusiness;
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy;
import com.tuya.smart.lighting.sdk.bean.DevDpInfo;
import com.tuya.smart.lighting.sdk.bean.DpInfo;
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionParams;
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionType;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class PowerBusiness extends Business implements IPowerBusiness {

    /**
     * API names sent to the cloud gateway; each request pairs one with version "1.0".
     */
    public final static String POWER_LIST_API = "tuya.m.cl.power.list";
    public final static String DEVICE_DP_POWER_LIST_API = "tuya.m.cl.device.dp.power.list";
    public final static String DEVICE_DP_POWER_SAVE_API = "tuya.m.cl.device.dp.power.save";
    public final static String DEVICE_POWER_SAVE_API = "tuya.m.cl.device.power.save";
    /**
     * Device plugin looked up at construction, used only by requestSetDevicePower's success paths.
     */
    public final ITuyaDevicePlugin devicePlugin;



    public PowerBusiness() {
        devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
    }

    public PowerBusiness(Handler handler) {
        super(handler);
        devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
    }

    @Override
    public void requestPowerDissipationData(long meshId,
                                            EnergyConsumptionParams energyConsumptionParams,
                                            ResultListener<ArrayList<BLAreaEnergy>> resultListener) {

        ApiParams apiParams = new ApiParams(POWER_LIST_API, "1.0");
        // The server receives the enum's type value, not the enum itself.
        apiParams.putPostData("targetType", energyConsumptionParams.getTargetType().getType());
        apiParams.putPostData("time", energyConsumptionParams.getTime());
        StringBuilder builder = new StringBuilder();
        // Sends the area ids joined by commas with the trailing comma cut off, so ids 3 and 7 give
        // "3,7". An empty id list sends an empty string.
        for (long id : energyConsumptionParams.getAreaId()) {
            builder.append(id+",");
        }
        String aStr = builder.toString();
        String result = aStr.isEmpty() ? aStr : aStr.substring(0, aStr.length() - 1);
        apiParams.putPostData("areaIds", result);
        // Scopes the request to the mesh or project group given by meshId.
        apiParams.setGid(meshId);
        apiParams.setSessionRequire(true);

        // The response list is parsed into BLAreaEnergy items before it reaches resultListener.
        asyncArrayList(apiParams, BLAreaEnergy.class, resultListener);
    }

    /**
     * Same request without an areaIds field.
     */
    @Override
    public void requestPowerDissipationData(final long meshId,
                                            EnergyConsumptionType targetType,
                                            long time, ResultListener<ArrayList<BLAreaEnergy>>
                                                    resultListener) {
        ApiParams apiParams = new ApiParams(POWER_LIST_API, "1.0");
        apiParams.putPostData("targetType", targetType.getType());
        apiParams.putPostData("time", time);
        apiParams.setGid(meshId);
        apiParams.setSessionRequire(true);

        asyncArrayList(apiParams, BLAreaEnergy.class, resultListener);
    }

    @Override
    public void devDpPowerSave(long meshId, final List<DevDpInfo> infos, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(DEVICE_DP_POWER_SAVE_API, "1.0");
        // The whole list travels as one JSON string under "data".
        apiParams.putPostData("data", JSON.toJSONString(infos));
        apiParams.setGid(meshId);
        apiParams.setSessionRequire(true);

        asyncRequest(apiParams, Boolean.class, listener);
    }


    @Override
    public void queryDpPowerList(final String devId, ResultListener<ArrayList<DpInfo>> listener) {
        ApiParams apiParams = new ApiParams(DEVICE_DP_POWER_LIST_API, "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, DpInfo.class, listener);
    }

    @Override
    public void requestSetDevicePower(final long meshId,final List<String> devIds,final String power, final ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(DEVICE_POWER_SAVE_API, "1.0");
        apiParams.putPostData("devIds", JSONArray.toJSONString(devIds));
        apiParams.putPostData("power", power);
        // The mesh id goes both into the post body as "gid" and into the request's gid.
        apiParams.putPostData("gid", meshId);
        apiParams.setGid(meshId);
        apiParams.setSessionRequire(true);
        // The params built above are discarded here; no request is sent and the caller gets error
        // code "1001".
        if (devIds.isEmpty()) {
            if (listener != null) {
                listener.onFailure(newErrorResponse(DEVICE_POWER_SAVE_API,"1001","none device choose."),false,"none device choose.");
            }
        } else if (devIds.size() == 1) {
            //设置单个设备额定功率
            asyncRequest(apiParams, Boolean.class, new ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean o, String s) {
                    if(listener != null) {
                        listener.onFailure(businessResponse,o,s);
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean o, String s) {
                    // Only reached when devIds holds exactly one id.
                    String devId = devIds.get(0);
                    DeviceBean device = getDevicePlugin(PowerBusiness.this).getTuyaSmartDeviceInstance().getDev(devId);
                    //Zigbee 子设备和 Sig Mesh 设备不重新查询设备信息
                    if(device != null && (device.isZigBeeSubDev() || device.isSigMesh())){
                        if(listener != null){
                            // The caller gets a fresh empty BusinessResponse and true, not the
                            // server's response.
                            listener.onSuccess(new BusinessResponse(),true,"");
                        }
                        return;
                    }
                    // Success is reported only after the device data is fetched again. A failed
                    // fetch is reported as a failure even though the power save succeeded.
                    getDevicePlugin(PowerBusiness.this).getTuyaSmartDeviceInstance().queryDev(devIds.get(0), new ITuyaDataCallback<DeviceBean>() {
                        @Override
                        public void onSuccess(DeviceBean deviceBean) {
                            if (listener != null) {
                                listener.onSuccess(new BusinessResponse(), true, "");
                            }
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            if (listener != null) {
                                // The query's code and message are wrapped in a response tagged
                                // with the power save API name.
                                listener.onFailure(buildErrorResponse(DEVICE_POWER_SAVE_API,errorCode,errorMessage), false, "");
                            }
                        }
                    });
                }
            });
        } else {
            asyncRequest(apiParams, Boolean.class, new ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean o, String s) {
                    if(listener != null) {
                        listener.onFailure(businessResponse,o,s);
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean o, String s) {
                    // The listener is told before the cache is updated, so code inside onSuccess
                    // still sees the old cached power.
                    if(listener != null) {
                        listener.onSuccess(businessResponse,o,s);
                    }
                    for (String devId : devIds) {
                        DeviceBean device = getDevicePlugin(PowerBusiness.this).getTuyaSmartDeviceInstance().getDev(devId);
                        // Ids without a cached DeviceBean are skipped.
                        if (device != null) {
                            device.setPower(power);
                        }
                    }
                }
            });
        }


    }

    /**
     * Static accessor the anonymous callbacks use to reach devicePlugin.
     */
    public static ITuyaDevicePlugin getDevicePlugin(PowerBusiness business) {
        return business.devicePlugin;
    }

    /**
     * Builds a locally made failure response carrying the API name, code and message, so callers
     * can handle it like a server error.
     */
    public static BusinessResponse newErrorResponse(String api, String errorCode, String errorMsg){
        BusinessResponse response = new BusinessResponse();
        response.setApi(api);
        response.setErrorCode(errorCode);
        response.setErrorMsg(errorMsg);
        return response;
    }

    /**
     * Same result as newErrorResponse.
     */
    public static BusinessResponse buildErrorResponse(String api, String errorCode, String errorMsg) {
        return newErrorResponse(api, errorCode, errorMsg);
    }
}
