/*
 * CategoryUIDataBean counts and filters only UN_AREA and MASTER_GROUP_LOST.
 */
package com.tuya.smart.transfer.lighting.bean;

/** Row labels a page can filter by: no area, illegal, master group lost. */
public enum Label {
    UN_AREA,
    ILLEGAL,
    MASTER_GROUP_LOST
}
