// Stand-in for the platform SDK's com.tuya.smart.home.sdk.bean.scene.SceneFolderListBean: the scene folders of a home
package com.tuya.smart.home.sdk.bean.scene;

import java.util.List;

public class SceneFolderListBean {
    private List<SceneFolderBean> folders;

    public List<SceneFolderBean> getFolders() {
        return folders;
    }

    public void setFolders(List<SceneFolderBean> folders) {
        this.folders = folders;
    }
}
