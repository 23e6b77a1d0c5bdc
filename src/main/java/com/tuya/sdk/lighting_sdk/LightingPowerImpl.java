/*
 * Wraps a PowerBusiness instance so that its network results reach callers through the SDK's
 * callback interfaces instead of Business.ResultListener. Each public request method forwards its
 * arguments unchanged. Its anonymous listener passes the data to onSuccess, or passes the
 * response's error code and message to onError, and does nothing when the callback is null. Saving
 * device dp powers also writes the saved values into the device list cache before success is
 * reported, and onDestroy hands cleanup to the PowerBusiness.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.DpPower;
import com.tuya.smart.lighting.sdk.api.ILightingPower;
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy;
import com.tuya.smart.lighting.sdk.bean.DevDpInfo;
import com.tuya.smart.lighting.sdk.bean.DpInfo;
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionParams;
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionType;
import com.tuya.smart.sdk.api.IResultCallback;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class LightingPowerImpl implements ILightingPower {

    /**
     * A single PowerBusiness serves every request of this object; it is created with the object
     * and is the one destroyed in onDestroy.
     */
    public final PowerBusiness business = new PowerBusiness();

    @Override
    public void queryDpPowerList(final String devId,final ITuyaResultCallback<ArrayList<DpInfo>> resultCallback) {
        business.queryDpPowerList(devId , new Business.ResultListener<ArrayList<DpInfo>>() {
            @Override
            public void onFailure(final BusinessResponse bizResponse, ArrayList<DpInfo> data, String error) {
                if (resultCallback != null) {
                    // The error code and message are read from bizResponse; the error string
                    // argument of onFailure is not forwarded.
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(final BusinessResponse bizResponse, ArrayList<DpInfo> data, String error) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(data);
                }
            }
        });
    }

    @Override
    public void devDpPowerSave(long groupId, final List<DevDpInfo> list, final IResultCallback resultCallback) {
        business.devDpPowerSave(groupId, list, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(final BusinessResponse bizResponse, Boolean data, String error) {
                // The merge runs before the callback, so a caller reacting to onSuccess already
                // finds the new powers on the cached devices; if the merge throws, onSuccess is
                // not reached.
                mergeDpPowers(list);

                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }

            @Override
            public void onFailure(final BusinessResponse bizResponse, Boolean data, String error) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
        });
    }


    @Override
    public void requestSetDevicePower(long groupId, List<String> areaDpCodes, String devId, final IResultCallback resultCallback) {
        // areaDpCodes and devId go to PowerBusiness as given; unlike devDpPowerSave, this wrapper
        // does not touch the cache on success.
        business.requestSetDevicePower(groupId, areaDpCodes, devId, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(final BusinessResponse bizResponse, Boolean data, String error) {
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }

            @Override
            public void onFailure(final BusinessResponse bizResponse, Boolean data, String error) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void requestPowerDissipationData(long gid, EnergyConsumptionType type, long timestampSeconds, final ITuyaResultCallback<ArrayList<BLAreaEnergy>> resultCallback) {
        // This overload selects the period by an EnergyConsumptionType and a timestamp in seconds;
        // the overload further down takes an EnergyConsumptionParams object instead and returns
        // the same list type.
        business.requestPowerDissipationData(gid, type, timestampSeconds, new Business.ResultListener<ArrayList<BLAreaEnergy>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<BLAreaEnergy> blAreaEnergies, String error) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<BLAreaEnergy> blAreaEnergies, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(blAreaEnergies);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (business != null) {
            business.onDestroy();
        }
    }


    /**
     * Runs only for a non-empty list. The cached device is looked up from each entry's devId
     * and that entry's powers are applied to it.
     */
    private void mergeDpPowers(List<DevDpInfo> list) {
        // A null or empty list returns before the plugin service is looked up.
        if (list == null || list.size() == 0) {
            return;
        }
        DecimalFormat bigDecimalFormat = new DecimalFormat("#.0");
        bigDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // Throws if the device plugin service is not registered. A devId that is not cached gives
        // null, and then that item is skipped.
        DeviceRespBean devRespBean;

        for (DevDpInfo item : list) {
            // The lookup repeats for every item, so a list naming the same devId twice applies
            // both items to that device in list order, and the later values win.
            devRespBean = PluginManager.service(ITuyaDevicePlugin.class).getDevListCacheManager().getDevRespBean(item.getDevId());
            if (null != devRespBean) {
                List<DpPower> dpPowers = item.getDpPowers();
                if (null == dpPowers || dpPowers.isEmpty()) continue;

                for (DpPower dpPower : dpPowers) {
                    // The saved powers are merged into the cached device's dp powers.
                    List<DpPower> currDpPowers = devRespBean.getDpPowers();
                    // The cached powers are read again for each saved power; a device with none
                    // cached skips all of that item's powers.
                    if (null == currDpPowers || currDpPowers.isEmpty()) continue;

                    for (DpPower curDpPower : currDpPowers) {
                        // Matching is by dpCode, and every cached entry sharing the code takes the
                        // saved power string; a saved code with no cached match is dropped, not
                        // appended. Example: saved [a:"5"] over cached [a:"1", b:"2"] leaves
                        // [a:"5", b:"2"].
                        if (dpPower.getDpCode().equals(curDpPower.getDpCode())) {
                            curDpPower.setPower(dpPower.getPower());
                        }
                    }

                    Float.parseFloat(dpPower.getPower());
                }
            }
        }
    }

    @Override
    public void requestPowerDissipationData(long gid, EnergyConsumptionParams params, final ITuyaResultCallback<ArrayList<BLAreaEnergy>> resultCallback) {

        // Same adapter as the type-and-timestamp overload, but the query is described by an
        // EnergyConsumptionParams object forwarded as is.
        business.requestPowerDissipationData(gid, params, new Business.ResultListener<ArrayList<BLAreaEnergy>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<BLAreaEnergy> blAreaEnergies, String error) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<BLAreaEnergy> blAreaEnergies, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(blAreaEnergies);
                }
            }
        });
    }
}
