// Stand-in for the platform network SDK's Business: sends each request in-process to the cloud stand-in (standin.cloud.Cloud).
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.cloud.Cloud;
import standin.user.SignIn;

/**
 * Answers come from {@code Cloud.get().call(api, version, postData, gid)} (post data sent as JSON, as a wire
 * would), are converted with fastjson to the class the caller asks for, and reach the listener on this
 * business's handler (the main looper by default). A request that needs a session fails while no user is
 * signed in; a {@link Cloud.CloudError} becomes onFailure with its code and message. After onDestroy()
 * no answer is delivered.
 */
public class Business {

    public static final String SESSION_INVALID = "USER_SESSION_INVALID";

    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);

        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    private interface Converter<R> {
        R convert(Object answer);
    }

    private final Handler handler;
    private volatile boolean destroyed;

    public Business() {
        this(null);
    }

    public Business(Handler handler) {
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    public <T> void asyncRequest(TuyaApiParams params, final Class<T> clazz, ResultListener<T> listener) {
        request(params, listener, new Converter<T>() {
            @Override
            public T convert(Object answer) {
                return toObject(answer, clazz);
            }
        });
    }

    public <T> void asyncArrayList(TuyaApiParams params, final Class<T> clazz, ResultListener<ArrayList<T>> listener) {
        request(params, listener, new Converter<ArrayList<T>>() {
            @Override
            public ArrayList<T> convert(Object answer) {
                if (answer == null) {
                    return null;
                }
                List<T> list = JSON.parseArray(JSON.toJSONString(answer), clazz);
                return list == null ? null : new ArrayList<>(list);
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
    }

    @SuppressWarnings("unchecked")
    static <T> T toObject(Object answer, Class<T> clazz) {
        if (answer == null) {
            return null;
        }
        if (clazz.isInstance(answer)) {
            return (T) answer;
        }
        if (clazz == String.class) {
            return (T) JSON.toJSONString(answer);
        }
        return JSON.parseObject(JSON.toJSONString(answer), clazz);
    }

    @SuppressWarnings("unchecked")
    private <R> void request(TuyaApiParams params, final ResultListener<R> listener, Converter<R> converter) {
        final String api = params.getApiName();
        final BusinessResponse response = new BusinessResponse();
        response.setApi(api);
        R result = null;
        if (params.isSessionRequire() && !SignIn.isSignedIn()) {
            response.setErrorCode(SESSION_INVALID);
            response.setErrorMsg("no user signed in");
        } else {
            try {
                Map<String, Object> postData = (Map<String, Object>) JSON.toJSON(params.getPostData());
                Object answer = Cloud.get().call(api, params.getApiVersion(), postData, params.getGid());
                result = converter.convert(answer);
                response.setSuccess(true);
            } catch (Cloud.CloudError e) {
                response.setErrorCode(e.code);
                response.setErrorMsg(e.getMessage());
            } catch (RuntimeException e) {
                Log.e("Business", api + " failed", e);
                response.setErrorCode("SERVER_ERROR");
                response.setErrorMsg(String.valueOf(e.getMessage()));
            }
        }
        final R delivered = result;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (response.isSuccess()) {
                    listener.onSuccess(response, delivered, api);
                } else {
                    listener.onFailure(response, null, api);
                }
            }
        });
    }
}
