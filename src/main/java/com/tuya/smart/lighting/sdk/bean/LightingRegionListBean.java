/*
 * A region tree node whose children are more regions of the same type.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

public class LightingRegionListBean {
    public String locationId;
    public String name;
    public String pinyinInitials;
    public List<LightingRegionListBean> children;
}
