/*
 * A plan list response: a show type code, a company name, an OEM registration image and message,
 * and the plan items. Only the items list is structured; the other fields are plain strings and
 * one int.
 */
package com.tuya.smart.lighting.sdk.bean.account;

import java.util.List;

public class ComboListBean {
    /**
     * A raw int; no enum here gives its values.
     */
    private int showType;
    private String companyName;
    private String oemRegisterImg;
    private String oemRegisterMsg;
    /**
     * getList returns this list itself, so changes a caller makes to it show through the bean.
     */
    private List<ComboListItemBean> list;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getOemRegisterImg() {
        return oemRegisterImg;
    }

    public void setOemRegisterImg(String oemRegisterImg) {
        this.oemRegisterImg = oemRegisterImg;
    }

    public String getOemRegisterMsg() {
        return oemRegisterMsg;
    }

    public void setOemRegisterMsg(String oemRegisterMsg) {
        this.oemRegisterMsg = oemRegisterMsg;
    }

    public List<ComboListItemBean> getList() {
        return list;
    }

    public void setList(List<ComboListItemBean> list) {
        this.list = list;
    }
}
