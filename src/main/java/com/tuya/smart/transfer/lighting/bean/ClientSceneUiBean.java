/*
 * A scene shown as a list row. getDevId returns the scene id, so the row fits code that reads ids
 * through IClientUiBean. Every field except choose is fixed at construction, and choose starts
 * false.
 */
package com.tuya.smart.transfer.lighting.bean;

/** A scene row: its name and how many devices it drives. */
public class ClientSceneUiBean implements IClientUiBean {
    private String id;
    private String name;
    private int devNum;
    private boolean choose;

    public ClientSceneUiBean(String id, String name, int devNum) {
        this.id = id;
        this.name = name;
        this.devNum = devNum;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDevId() {
        return id;
    }

    @Override
    public boolean isChoose() {
        return choose;
    }

    @Override
    public void setIsChoose(boolean choose) {
        this.choose = choose;
    }

    public int getDevNum() {
        return devNum;
    }
}
