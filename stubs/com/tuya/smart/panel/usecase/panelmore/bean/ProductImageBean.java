// Stand-in for the platform panel kit's ProductImageBean: one product image answered by the cloud (no field of it is read by the code).
package com.tuya.smart.panel.usecase.panelmore.bean;

public class ProductImageBean {
}
