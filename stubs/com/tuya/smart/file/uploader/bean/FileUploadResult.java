// Stand-in for the platform file uploader's result: the stored file's id and its URLs.
package com.tuya.smart.file.uploader.bean;

public class FileUploadResult {
    private String fileId;
    private String bizUrl;
    private String publicUrl;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getBizUrl() {
        return bizUrl;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    public void setPublicUrl(String publicUrl) {
        this.publicUrl = publicUrl;
    }
}
