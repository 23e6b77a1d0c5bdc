package com.tuya.smart.lighting.combo.bean;

/** The user's plan state, from the server's status code 1..4. */
public enum ComboStatus {
    UNSELECTED, NONE, NORMAL, EXPIRED
}
