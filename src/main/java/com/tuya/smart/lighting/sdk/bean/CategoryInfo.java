/*
 * Describes one device category with its display name, its icon URL and an amount;
 * DeviceCountMonitor lists these as its per-category breakdown.
 */
package com.tuya.smart.lighting.sdk.bean;

public class CategoryInfo {
    private String category;
    private String name;
    private String iconUrl;
    /**
     * Reads 0 until set, so a missing amount and a true zero cannot be told apart.
     */
    private int amount;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
