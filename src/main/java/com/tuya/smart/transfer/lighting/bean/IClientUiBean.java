/*
 * Shared by device rows and scene rows, so one list can hold both and track which rows are
 * selected.
 */
package com.tuya.smart.transfer.lighting.bean;

/** One row of a client list. */
public interface IClientUiBean {
    String getName();

    String getDevId();

    boolean isChoose();

    void setIsChoose(boolean choose);
}
