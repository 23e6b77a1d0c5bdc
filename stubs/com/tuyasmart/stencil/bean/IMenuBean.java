// Stand-in for the platform app framework's title/value menu row.
package com.tuyasmart.stencil.bean;

public class IMenuBean {
    private String title;
    private String value;

    public IMenuBean(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
