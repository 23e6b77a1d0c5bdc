/*
 * Uploads a repair-ticket file through an uploader from FileUploaderFactory, tagged with a fixed
 * business type. The uploader's result bean is converted into the lighting SDK's FileUploadResult
 * before it reaches the caller. A shared instance is available through INSTANCE and getInstance.
 */
package com.tuya.sdk.lighting_sdk;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.file.uploader.interf.IFileUploader;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.repair.ILightingRepairUploader;
import com.tuya.smart.lighting.sdk.repair.bean.FileUploadResult;

import java.io.File;

import unnamed.FileUploaderFactory;

public final class TicketRepairUploader implements ILightingRepairUploader {

    public static final String TICKET_BIZ_TYPE = "ZHURONG_TICKET";

    public static TicketRepairUploader INSTANCE = new TicketRepairUploader();

    public static TicketRepairUploader getInstance() {
        return INSTANCE;
    }

    @Override
    public void uploadFile(int bizType, File file, final ITuyaResultCallback<FileUploadResult> callback) {
        // The callback is invoked without a null check, so it must not be null.
        IFileUploader uploader = createUploader(bizType, file);
        uploader.startUpload(new ITuyaResultCallback<com.tuya.smart.file.uploader.bean.FileUploadResult>() {
            @Override
            public void onSuccess(com.tuya.smart.file.uploader.bean.FileUploadResult result) {
                L.i("RepairUploader", "FileUploadResult:" + JSON.toJSONString(result));
                FileUploadResult finalResult = new FileUploadResult();
                finalResult.setBizUrl(result.getBizUrl());
                finalResult.setFileId(result.getFileId());
                // The public URL becomes url, and the original File is attached so the caller can
                // tell which upload finished.
                finalResult.setUrl(result.getPublicUrl());
                finalResult.setSourceFile(file);
                callback.onSuccess(finalResult);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    public IFileUploader createUploader(int bizType, File file) {
        // bizType 0 selects the default uploader; any other value selects the alternative one.
        if (bizType == 0) {
            return FileUploaderFactory.createDefaultUploader(TICKET_BIZ_TYPE, file);
        } else {
            return FileUploaderFactory.createAlternativeUploader(TICKET_BIZ_TYPE, file);
        }
    }
}
