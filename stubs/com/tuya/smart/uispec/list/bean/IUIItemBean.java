// Stand-in for the platform UI kit's list item bean marker.
package com.tuya.smart.uispec.list.bean;

public interface IUIItemBean {
}
