/*
 * Wraps a list of schema entries together with a shortcut description, each held in a public field
 * with plain accessors.
 */
package com.tuya.smart.lighting.sdk.interior.bean;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.ShortCutBean;

import java.util.List;

/**
 * @Description: 标准schema封装
 */
public class StandardSchema {

    /**
     * When never set, schema reads as null rather than as an empty list.
     */
    public List<SchemaBean> schema;
    public ShortCutBean shortcut;

    public List<SchemaBean> getSchema() {
        return this.schema;
    }

    public ShortCutBean getShortcut() {
        return this.shortcut;
    }

    public void setSchema(List<SchemaBean> schema) {
        this.schema = schema;
    }

    public void setShortcut(ShortCutBean shortcut) {
        this.shortcut = shortcut;
    }
}
