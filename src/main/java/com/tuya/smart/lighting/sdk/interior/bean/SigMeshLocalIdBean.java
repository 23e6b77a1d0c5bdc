/*
 * Holds the identifying fields of a SIG mesh entry: numeric ID, local ID string, mesh ID, name,
 * category, product ID and group type. All fields are public and have matching getters and setters
 * with no checks. Unset strings read as null and the numeric fields as 0.
 */
package com.tuya.smart.lighting.sdk.interior.bean;

public class SigMeshLocalIdBean {
    public String category;
    /**
     * groupType is a plain int with no named values here, so its meaning is set by whoever fills
     * the bean.
     */
    public int groupType;
    public long id;
    /**
     * localId is a string kept apart from the numeric id field; the two are never derived from
     * each other here.
     */
    public String localId;
    public String meshId;
    public String name;
    public String productId;

    public String getCategory() {
        return this.category;
    }

    public int getGroupType() {
        return this.groupType;
    }

    public long getId() {
        return this.id;
    }

    public String getLocalId() {
        return this.localId;
    }

    public String getMeshId() {
        return this.meshId;
    }

    public String getName() {
        return this.name;
    }

    public String getProductId() {
        return this.productId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
