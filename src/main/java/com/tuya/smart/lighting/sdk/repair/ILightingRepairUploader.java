/*
 * Uploads one file under an int business type, delivering a FileUploadResult through the callback.
 */
package com.tuya.smart.lighting.sdk.repair;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.repair.bean.FileUploadResult;

import java.io.File;

public interface ILightingRepairUploader {
    void uploadFile(int bizType, File file, ITuyaResultCallback<FileUploadResult> callback);
}
