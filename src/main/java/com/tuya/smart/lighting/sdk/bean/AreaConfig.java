/*
 * Holds one configured area level with a display name and an icon URL.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class AreaConfig {
    private int id;
    private String name;
    private String iconUrl;

    public int getId() {
        return id;
    }

    /** The area level (a space attribute's roomLevel). */
    @JSONField(alternateNames = "roomLevel")
    public void setId(int id) {
        // Fastjson calls this setter for either an "id" key or a "roomLevel" key, so both names
        // fill the same field.
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
