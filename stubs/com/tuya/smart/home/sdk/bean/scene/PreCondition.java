// Stand-in for the platform SDK's com.tuya.smart.home.sdk.bean.scene.PreCondition: a scene's pre-condition (effective period)
package com.tuya.smart.home.sdk.bean.scene;

public class PreCondition implements java.io.Serializable {
    private String id;
    private String condType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCondType() {
        return condType;
    }

    public void setCondType(String condType) {
        this.condType = condType;
    }
}
