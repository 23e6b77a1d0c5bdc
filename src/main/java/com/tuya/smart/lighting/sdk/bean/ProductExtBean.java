/*
 * Public fields that hold a product's extra data; the merge into the product bean is done by the
 * caller, matching on id.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.ShortCutBean;

/**
 * The extended part of a product (schema, shortcut, standard flag), merged into the product bean
 * with the same id.
 */
public class ProductExtBean {
    public String id;
    public ProductBean.SchemaInfo schemaInfo;
    public ShortCutBean shortcut;
    /**
     * A string schema, held beside the structured schemaInfo.
     */
    public String sSchema;
    public boolean standard;
}
