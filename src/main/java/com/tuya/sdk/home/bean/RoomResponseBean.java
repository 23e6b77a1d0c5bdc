/*
 * id is a boxed Long, so it reads null until set, while the int displayOrder reads 0.
 */
package com.tuya.sdk.home.bean;
/**
 * A room id with its display order.
 */
public class RoomResponseBean {
    private Long id;
    private int displayOrder;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }
}
