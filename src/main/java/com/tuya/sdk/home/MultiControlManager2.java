/*
 * Provides one process-wide object that answers the device multi-control interface by passing each
 * call, with its arguments and callback unchanged, to a MultiControlManager held in the delegate
 * field. The only shared state is that field. Each forwarding method reads the field when it runs,
 * so calls after init() reach the fresh manager.
 */
package com.tuya.sdk.home;

import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.android.device.bean.DeviceDpInfoBean;
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;

public class MultiControlManager2 implements ITuyaDeviceMultiControl {

    /**
     * Volatile makes the double-checked locking in getInstance work, so no thread sees a partly
     * built instance.
     */
    public static volatile MultiControlManager2 instance;
    public MultiControlManager delegate = new MultiControlManager();

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static MultiControlManager2 getInstance() {
        if (instance == null) {
            synchronized (MultiControlManager2.class) {
                if (instance == null) {
                    instance = new MultiControlManager2();
                }
            }
        }
        return instance;
    }

    /**
     * init destroys the current delegate and starts a fresh one for later calls.
     */
    public void init() {
        // The old manager is destroyed before the field is replaced, so a call racing with init
        // can still reach the destroyed one.
        delegate.destroy();
        delegate = new MultiControlManager();
    }

    @Override
    public void disableMultiControl(long groupId, ITuyaResultCallback<Boolean> callback) {
        // Results come only through the callback, which the delegate invokes; nothing is returned
        // here.
        delegate.disableMultiControl(groupId, callback);
    }

    @Override
    public void enableMultiControl(long groupId, ITuyaResultCallback<Boolean> callback) {
        delegate.enableMultiControl(groupId, callback);
    }

    @Override
    public void getMultiControlDeviceList(long groupId, ITuyaDataCallback<ArrayList<MultiControlDevInfoBean>> callback) {
        delegate.getMultiControlDeviceList(groupId, callback);
    }

    @Override
    public void saveDeviceMultiControl(long groupId, MultiControlBean multiControlBean, ITuyaResultCallback<MultiControlBean> callback) {
        delegate.saveDeviceMultiControl(groupId, multiControlBean, callback);
    }

    /**
     * Same save as the bean overload, but the configuration arrives as a string.
     */
    @Override
    public void saveDeviceMultiControl(long groupId, String functionData, ITuyaResultCallback<MultiControlBean> callback) {
        delegate.saveDeviceMultiControl(groupId, functionData, callback);
    }

    @Override
    public void queryLinkInfoByDp(String deviceId, String dp, ITuyaDataCallback<MultiControlLinkBean> callback) {
        delegate.queryLinkInfoByDp(deviceId, dp, callback);
    }

    @Override
    public void getDeviceDpInfoList(String devId, ITuyaDataCallback<ArrayList<DeviceDpInfoBean>> callback) {
        delegate.getDeviceDpInfoList(devId, callback);
    }

    @Override
    public void getDeviceDpLinkRelation(String devId, ITuyaDataCallback<DeviceMultiControlRelationBean> callback) {
        delegate.getDeviceDpLinkRelation(devId, callback);
    }
}
