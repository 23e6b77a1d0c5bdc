// Stand-in for the platform SDK's com.tuya.smart.home.sdk.bean.scene.SceneEntityBean: one page of scene entities
package com.tuya.smart.home.sdk.bean.scene;

import java.util.List;

public class SceneEntityBean {
    private boolean end;
    private String offsetKey;
    private List<EntityBean> list;

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public String getOffsetKey() {
        return offsetKey;
    }

    public void setOffsetKey(String offsetKey) {
        this.offsetKey = offsetKey;
    }

    public List<EntityBean> getList() {
        return list;
    }

    public void setList(List<EntityBean> list) {
        this.list = list;
    }
}
