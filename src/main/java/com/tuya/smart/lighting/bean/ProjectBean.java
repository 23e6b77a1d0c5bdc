/*
 * Holds a removed project's id, name and remover flag; setters store values as given.
 */
package com.tuya.smart.lighting.bean;

/** A project removed from the user: its id, name and whether the user removed it. */
public class ProjectBean {
    private long projectId;
    private String projectName;
    /**
     * Defaults to false, so a bean whose flag was never set reads as removed by someone else.
     */
    private boolean byCurrentUser;

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public boolean isByCurrentUser() {
        return byCurrentUser;
    }

    public void setByCurrentUser(boolean byCurrentUser) {
        this.byCurrentUser = byCurrentUser;
    }
}
