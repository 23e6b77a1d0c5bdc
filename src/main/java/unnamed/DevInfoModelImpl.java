/*
 * Builds the rows of a device info screen and posts them through BaseModel's resultSuccess with
 * code 2, or reports failures through resultError with codes 1 and 3. getDevInfo starts three
 * independent requests on one device instance: a signal query command, an info load through
 * DevInfoLoader, and a Wi-Fi signal request. The info listener and the signal listener both append
 * to the shared menuItems list, and each one posts the rows. The signal row is added only after
 * the info rows exist, so whether it appears depends on the order in which the callbacks arrive.
 * onDestroy uses the device created by getDevInfo, so getDevInfo must run first.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.model.IDevInfoModel;
import com.tuya.smart.panel.usecase.panelmore.bean.DevInfoBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.bean.IMenuBean;

import java.util.ArrayList;

public class DevInfoModelImpl extends BaseModel implements IDevInfoModel {

    /**
     * Rows build up across calls; nothing here clears them, so calling getDevInfo again on the
     * same instance appends another full set.
     */
    private ArrayList<IMenuBean> menuItems = new ArrayList<IMenuBean>();

    private ITuyaDevice device;
    private DevInfoLoader devInfoLoader;

    public DevInfoModelImpl(Context context, SafeHandler handler) {
        super(context, handler);
        devInfoLoader = new DevInfoLoader();
    }

    @Override
    public void getDevInfo(final String devId) {

        device = TuyaHomeSdk.newDeviceInstance(devId);
        // Only a failure of this query is reported, with code 3; its success is ignored.
        device.queryData("{\"reqType\": \"sigQry\"} ", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(3, code, error);
            }

            @Override
            public void onSuccess() {

            }
        });
        Business.ResultListener<DevInfoBean> devInfoListener = new Business.ResultListener<DevInfoBean>() {
            @Override
            public void onFailure(BusinessResponse response, DevInfoBean bizData, String apiName) {
                handleFailure(response, bizData, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse response, DevInfoBean bizData, String apiName) {
                handleSuccess(response, bizData, apiName);
            }


            public void handleFailure(BusinessResponse response, DevInfoBean bizData, String apiName) {
                // A failed info load is reported with code 1, using the response's error code and
                // message.
                resultError(1, response.getErrorCode(), response.getErrorMsg());
            }

            public void handleSuccess(BusinessResponse response, DevInfoBean bizData, String apiName) {
                // The device id row is always the first row this listener adds; the rows after it
                // are optional.
                menuItems.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.virtual_dev_id),
                        devId));
                // IP is skipped when it is null or empty, while strength and MAC are skipped only
                // when they are null.
                if (bizData.getDevStrength() != null) {
                    menuItems.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_wifi_strength),
                            bizData.getDevStrength().toString()));
                }
                if (!TextUtils.isEmpty(bizData.getIp())) {
                    menuItems.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_ip_addr),
                            bizData.getIp()));
                }
                if (bizData.getMac() != null) {
                    menuItems.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_mac_addr),
                            bizData.getMac().toString()));
                }
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                // The time zone comes from the locally cached device bean, not from the info
                // response.
                if (null != deviceBean && !TextUtils.isEmpty(deviceBean.getTimezoneId())) {
                    menuItems.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_panel_device_tz),
                            deviceBean.getTimezoneId()));
                }

                resultSuccess(2, ListUtils.copyOf(menuItems));
            }
        };

        TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

        devInfoLoader.load(devId, devInfoListener);

        // The signal request runs in parallel with the info load; if it answers before the info
        // rows exist, no signal row is added.
        queryWifiSignal(device);
    }

    @Override
    public void onDestroy() {
        devInfoLoader.onDestroy();
        // device is assigned only in getDevInfo, so calling onDestroy before getDevInfo fails on a
        // null field.
        device.onDestroy();
    }

    public void queryWifiSignal(ITuyaDevice device) {

        device.requestWifiSignal(new WifiSignalListener() {
            @Override
            public void onSignalValueFind(String strength) {
                boolean hasDeviceSignalVule = false;
                if (!TextUtils.isEmpty(strength)) {
                    for (int i = 0; i < menuItems.size(); i++) {
                        // An existing signal row is found by comparing its localized title, which
                        // keeps repeated signal callbacks from adding duplicates.
                        if (menuItems.get(i).getTitle().equals(TuyaSdk.getApplication().getString(R.string.wifi_signal_strength))) {
                            hasDeviceSignalVule = true;
                            break;
                        }
                    }
                    // Add the signal row only once, after the device info rows are present
                    if (!hasDeviceSignalVule && menuItems.size() > 0) {
                        // Integer.valueOf throws NumberFormatException if strength is not a whole
                        // number.
                        int strengthRecord = Integer.valueOf(strength);

                        // For example, "50" gives "50%" and "-60" gives "-60dBm"; a value of 99 or
                        // more adds no row, but the list is still posted.
                        if (strengthRecord < 99 && strengthRecord > 0) {
                            menuItems.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.wifi_signal_strength),
                                    strength + "%"));
                        } else if (strengthRecord <= 0) {
                            menuItems.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.wifi_signal_strength),
                                    strength + "dBm"));
                        }

                        resultSuccess(2, ListUtils.copyOf(menuItems));
                    }


                }
            }

            @Override
            public void onError(String code, String error) {
                // Signal errors are only logged and never reach the model's result channel.
                L.i("requestWifiSignal", "error" + code + "," + error);
            }
        });
    }
}
