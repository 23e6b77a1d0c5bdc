// Stand-in for the platform SDK's com.tuya.smart.home.sdk.bean.scene.SceneFolderBean: a folder of scenes
package com.tuya.smart.home.sdk.bean.scene;

public class SceneFolderBean {
    private String folderId;
    private String folderName;
    private int ruleCount;
    private int typeFlag;
    private boolean select;

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getRuleCount() {
        return ruleCount;
    }

    public void setRuleCount(int ruleCount) {
        this.ruleCount = ruleCount;
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(int typeFlag) {
        this.typeFlag = typeFlag;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
