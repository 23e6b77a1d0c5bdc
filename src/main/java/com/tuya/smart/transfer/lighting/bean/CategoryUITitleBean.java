/*
 * A plain holder for a page tab's title data, filled through setters. count starts at 0 and the
 * strings start as null until they are set.
 */
package com.tuya.smart.transfer.lighting.bean;

/** A page title: the category's name, its code and how many rows it holds. */
public class CategoryUITitleBean {
    private String name;
    private int count;
    private String category;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
