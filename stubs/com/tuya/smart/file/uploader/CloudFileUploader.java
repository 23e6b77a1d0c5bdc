// Stand-in for the platform's file upload to cloud storage: asks the cloud stand-in for an upload token for the file,
// then for the stored file's URLs, and answers them on the main thread.
package com.tuya.smart.file.uploader;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.file.uploader.bean.FileUploadResult;
import com.tuya.smart.file.uploader.interf.IFileUploader;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import standin.cloud.Cloud;

public class CloudFileUploader implements IFileUploader {
    private final String bizType;
    private final File file;
    private final Handler main = new Handler(Looper.getMainLooper());

    public CloudFileUploader(String bizType, File file) {
        this.bizType = bizType;
        this.file = file;
    }

    @Override
    public void startUpload(final ITuyaResultCallback<FileUploadResult> callback) {
        if (file == null || !file.isFile()) {
            fail(callback, "FILE_NOT_FOUND", "no file to upload: " + file);
            return;
        }
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("bizType", bizType);
            params.put("fileName", file.getName());
            params.put("fileSize", file.length());
            JSONObject token = (JSONObject) Cloud.get().call("tuya.m.cl.ticket.file.token", "1.0", params, 0L);
            Map<String, Object> query = new HashMap<>();
            query.put("tmpFileId", token.getString("tmpFileId"));
            JSONObject stored = (JSONObject) Cloud.get().call("tuya.m.cl.common.file.temp.url", "1.0", query, 0L);
            final FileUploadResult result = new FileUploadResult();
            result.setFileId(stored.getString("fileId"));
            result.setBizUrl(stored.getString("bizUrl"));
            result.setPublicUrl(stored.getString("publicUrl"));
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        } catch (Cloud.CloudError e) {
            fail(callback, e.code, e.getMessage());
        }
    }

    private void fail(final ITuyaResultCallback<FileUploadResult> callback, final String code, final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, message);
            }
        });
    }
}
