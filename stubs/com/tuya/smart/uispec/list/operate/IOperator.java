// Stand-in for the platform UI kit's list item operator (what a row does when used).
package com.tuya.smart.uispec.list.operate;

public interface IOperator<T> {
    void operate(T target);
}
