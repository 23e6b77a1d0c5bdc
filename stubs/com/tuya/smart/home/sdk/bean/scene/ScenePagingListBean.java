// Stand-in for the platform SDK's com.tuya.smart.home.sdk.bean.scene.ScenePagingListBean: one page of scenes
package com.tuya.smart.home.sdk.bean.scene;

import java.util.List;

public class ScenePagingListBean {
    private int totalCount;
    private List<SceneBean> datas;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<SceneBean> getDatas() {
        return datas;
    }

    public void setDatas(List<SceneBean> datas) {
        this.datas = datas;
    }
}
