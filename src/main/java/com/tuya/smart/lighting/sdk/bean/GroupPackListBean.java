/*
 * A page-style result that holds a list of group packs, a total count and an offset key string.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

public class GroupPackListBean {
    private List<GroupPackBean> list;
    private String offsetKey;
    /**
     * Nothing here ties total to the list's size, so a caller must not assume they are equal.
     */
    private int total;

    public List<GroupPackBean> getList() {
        return list;
    }

    public void setList(List<GroupPackBean> list) {
        this.list = list;
    }

    public String getOffsetKey() {
        return offsetKey;
    }

    public void setOffsetKey(String offsetKey) {
        this.offsetKey = offsetKey;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
