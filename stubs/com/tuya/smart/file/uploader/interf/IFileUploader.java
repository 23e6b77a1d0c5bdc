// Stand-in for the platform file uploader: uploads one file and answers where it is stored.
package com.tuya.smart.file.uploader.interf;

import com.tuya.smart.file.uploader.bean.FileUploadResult;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

public interface IFileUploader {
    void startUpload(ITuyaResultCallback<FileUploadResult> callback);
}
