/*
 * An empty class that declares no fields or methods of its own.
 */
package com.tuya.smart.lighting.sdk.repair.bean;

public class RepairFinishResultBean {
}
