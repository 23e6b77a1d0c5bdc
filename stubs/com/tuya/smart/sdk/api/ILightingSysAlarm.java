// Stand-in for the platform SDK's com.tuya.smart.sdk.api.ILightingSysAlarm: the system alarms of a project
package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.SysAlarmCountsBean;
import com.tuya.smart.lighting.sdk.bean.SysAlarmListBean;

public interface ILightingSysAlarm {
    void getSysAlarmList(long homeId, int offsetKey, int limit, int alarmType, ITuyaResultCallback<SysAlarmListBean> callback);

    void getUnhandledAlarmCounts(long homeId, ITuyaResultCallback<SysAlarmCountsBean> callback);

    void dismissAlarm(long homeId, String relationId, ITuyaResultCallback<Boolean> callback);
}
