// Stand-in for the platform SDK's com.tuya.smart.home.sdk.bean.scene.SceneCondition: a scene condition
package com.tuya.smart.home.sdk.bean.scene;

public class SceneCondition implements java.io.Serializable {
    private String id;
    private String entityId;
    private int entityType;
    private Object expr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public Object getExpr() {
        return expr;
    }

    public void setExpr(Object expr) {
        this.expr = expr;
    }
}
