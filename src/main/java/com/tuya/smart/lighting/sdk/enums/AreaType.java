/*
 * Two constants, ALL and UN_SUBAREA, with no attached values.
 */
package com.tuya.smart.lighting.sdk.enums;

public enum AreaType {
    ALL,
    UN_SUBAREA
}
