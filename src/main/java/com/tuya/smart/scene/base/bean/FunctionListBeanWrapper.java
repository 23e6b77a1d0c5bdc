package com.tuya.smart.scene.base.bean;

/**
 * A scene function list entry as handed to FunctionWrapperHolder; no member of it is read yet.
 */
public class FunctionListBeanWrapper {
}
