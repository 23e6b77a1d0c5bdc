/*
 * The outcome of one upload: a business URL, a file id, a URL and the local source file.
 */
package com.tuya.smart.lighting.sdk.repair.bean;

import java.io.File;

public class FileUploadResult {
    private String bizUrl;
    private String fileId;
    private String url;
    /**
     * Keeps the local java.io.File beside the remote strings, in one result.
     */
    private File sourceFile;

    public String getBizUrl() {
        return bizUrl;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public File getSourceFile() {
        return sourceFile;
    }

    public void setSourceFile(File sourceFile) {
        this.sourceFile = sourceFile;
    }
}
