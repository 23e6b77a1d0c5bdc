/*
 * Pairs an AreaBean with the light state fields inherited from LightingDpsWrapper. The no-argument
 * constructor leaves areaBean null until setAreaBean is called.
 */
package com.tuya.smart.lighting.bean;

import com.tuya.smart.lighting.sdk.bean.AreaBean;

/** An area with its light state, as the area lists and the light dialog show it. */
public class AreaBeanWrapper extends LightingDpsWrapper {
    private AreaBean areaBean;

    public AreaBeanWrapper() {
    }

    public AreaBeanWrapper(AreaBean areaBean) {
        this.areaBean = areaBean;
    }

    public AreaBean getAreaBean() {
        return areaBean;
    }

    public void setAreaBean(AreaBean areaBean) {
        this.areaBean = areaBean;
    }
}
