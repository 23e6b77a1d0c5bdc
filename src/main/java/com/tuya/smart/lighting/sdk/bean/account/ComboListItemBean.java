/*
 * One plan offered in a list: an image URL, name, description, price, detail link, duration and
 * level.
 */
package com.tuya.smart.lighting.sdk.bean.account;

public class ComboListItemBean {
    private String url;
    private String name;
    private String desc;
    /**
     * Price and duration are strings, kept as given and never parsed here.
     */
    private String price;
    private String comboDetailLink;
    private String duration;
    /**
     * ComboVersion uses 1 to 3, so the unset default of 0 matches none of its constants.
     */
    private int version;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getComboDetailLink() {
        return comboDetailLink;
    }

    public void setComboDetailLink(String comboDetailLink) {
        this.comboDetailLink = comboDetailLink;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
