package com.tuya.smart.lighting.combo.bean;

/** How the plan page shows, from the server's showType. */
public enum ComboDisplayStatus {
    LIST, WAITED, SKIP
}
