// Stand-in for the platform app framework's menu item bean.
package com.tuyasmart.stencil.bean;

public class MenuBean {
    private String title;
    private String eventName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
