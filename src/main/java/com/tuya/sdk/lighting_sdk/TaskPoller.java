/*
 * Polls the server for the result of a save-devices-to-group task until the result reports
 * finished devices or the task's expiry time passes. The deadline is fixed at construction from
 * the response's expiredSeconds. Each poll checks the deadline, asks DeviceTaskResultApi for the
 * task result and, on a request failure or an unfinished result, calls poll again at once with the
 * same callback. The callback then receives onSuccess with the finished result, or onError for a
 * missing response bean or a passed deadline.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.sdk.bean.SaveDeviceToGroupResp;

import java.util.List;

public class TaskPoller {

    public SaveDeviceToGroupResp mPollingBean;
    public final DeviceTaskResultApi resultRequester;
    /**
     * Absolute deadline in milliseconds. For example, an expiredSeconds of 30 gives the
     * construction time plus 30000 ms.
     */
    public final long expireTime;

    public TaskPoller(SaveDeviceToGroupResp pollingBean) {
        mPollingBean = pollingBean;
        resultRequester = new DeviceTaskResultApi();
        expireTime = System.currentTimeMillis() + pollingBean.getExpiredSeconds() * 1000L;
    }

    public void poll(final ITuyaResultCallback<DeviceTaskResultBean> callback) {

        if (callback == null) {
            // The callback is required, because every outcome, including errors, is reported
            // through it.
            throw new IllegalArgumentException("callback cannot be null");
        }

        if (mPollingBean == null) {
            // Error outcomes use an empty error code and tell the cases apart only by the message.
            callback.onError("", "internal error,mPollingBean cannot be null");
            return;
        }

        // This check is the only limit on retries. Once the current time is past the deadline, the
        // next poll reports a timeout and sends no further request.
        if(System.currentTimeMillis() > expireTime){
            callback.onError("", "timeout");
            return;
        }

        resultRequester.getTaskResult(mPollingBean.getTaskId(), new Business.ResultListener<DeviceTaskResultBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DeviceTaskResultBean o, String s) {
                // A failed request is retried immediately, with no delay between attempts.
                retryPoll(businessResponse, o, s);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DeviceTaskResultBean deviceTaskResultBean, String s) {
                handleResult(businessResponse, deviceTaskResultBean, s);
            }

            private void retryPoll(BusinessResponse businessResponse, DeviceTaskResultBean o, String s) {
                poll(callback);
            }

            private void handleResult(BusinessResponse businessResponse, DeviceTaskResultBean result, String s) {

                List<DeviceTaskResultBean.TaskResultBean> success = result.getSuccess();
                List<String> failed = result.getFailed();

                // the task is done once it reports any succeeded or failed device
                boolean isFinished = (success != null && !success.isEmpty()) || (failed != null && !failed.isEmpty());

                if (isFinished) {
                    callback.onSuccess(result);
                } else {
                    // An unfinished result starts another poll with the same callback, and that
                    // poll checks the deadline again before sending a request.
                    poll(callback);
                }
            }

        });
    }

}
