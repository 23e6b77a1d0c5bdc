// Stand-in for the platform network SDK's ApiBean: one request inside a "tuya.m.api.batch.invoke" call.
package com.tuya.smart.android.network.bean;

import com.tuya.smart.android.network.TuyaApiParams;

import java.util.Map;

/**
 * Sent as JSON in the batch call's "apis" post data: {"api", "version", "postData", "gid"}.
 */
public class ApiBean {

    private String api;
    private String version;
    private Map<String, Object> postData;
    private long gid;

    public ApiBean() {
    }

    public ApiBean(TuyaApiParams params) {
        this.api = params.getApiName();
        this.version = params.getApiVersion();
        this.postData = params.getPostData();
        this.gid = params.getGid();
    }

    public String getApi() {
        return api;
    }

    public String getVersion() {
        return version;
    }

    public Map<String, Object> getPostData() {
        return postData;
    }

    public long getGid() {
        return gid;
    }
}
