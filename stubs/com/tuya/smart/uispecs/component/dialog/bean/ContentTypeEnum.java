// Stand-in for the platform UI kit's light-dialog content kinds.
package com.tuya.smart.uispecs.component.dialog.bean;

public enum ContentTypeEnum {
    TYPE_LIGHT_WHITE_BAT,
    TYPE_LIGHT_COLOR_NEW
}
