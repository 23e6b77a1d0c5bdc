/*
 * Holds a group id together with the ids of its left and right neighbours, for sorting.
 */
package com.tuya.smart.lighting.sdk.bean.group;

public class GroupSortBean {
    private String id;
    private String leftId;
    private String rightId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeftId() {
        return leftId;
    }

    public void setLeftId(String leftId) {
        this.leftId = leftId;
    }

    public String getRightId() {
        return rightId;
    }

    public void setRightId(String rightId) {
        this.rightId = rightId;
    }

    /**
     * Leaves all three ids null.
     */
    public GroupSortBean() {
    }

    /**
     * Sets all three ids in one call; either neighbour id may be null.
     */
    public GroupSortBean(String id, String leftId, String rightId) {
        this.id = id;
        this.leftId = leftId;
        this.rightId = rightId;
    }
}
