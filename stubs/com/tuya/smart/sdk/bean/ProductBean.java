// Stand-in for the platform SDK's com.tuya.smart.sdk.bean.ProductBean: a product with its schema and UI info
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;
import java.util.Map;

public class ProductBean {
    private String id;
    private String name;
    private String category;
    private long resptime;
    private SchemaInfo schemaInfo;
    private ShortCutBean shortcut;
    private String sSchema;
    private boolean standard;
    private UiInfo uiInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getResptime() {
        return resptime;
    }

    public void setResptime(long resptime) {
        this.resptime = resptime;
    }

    public SchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public void setSchemaInfo(SchemaInfo schemaInfo) {
        this.schemaInfo = schemaInfo;
    }

    public ShortCutBean getShortcut() {
        return shortcut;
    }

    public void setShortcut(ShortCutBean shortcut) {
        this.shortcut = shortcut;
    }

    public String getsSchema() {
        return sSchema;
    }

    public void setsSchema(String sSchema) {
        this.sSchema = sSchema;
    }

    public boolean isStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public void setUiInfo(UiInfo uiInfo) {
        this.uiInfo = uiInfo;
    }

    /** The product's dp schema: by dp id (schemaMap) and by dp code (dpCodeSchemaMap). */
    public static class SchemaInfo {
        private String schema;
        private String schemaExt;
        private Map<String, SchemaBean> schemaMap;
        private Map<String, SchemaBean> dpCodeSchemaMap;
    
        public String getSchema() {
            return schema;
        }
    
        public void setSchema(String schema) {
            this.schema = schema;
        }
    
        public String getSchemaExt() {
            return schemaExt;
        }
    
        public void setSchemaExt(String schemaExt) {
            this.schemaExt = schemaExt;
        }
    
        public Map<String, SchemaBean> getSchemaMap() {
            return schemaMap;
        }
    
        public void setSchemaMap(Map<String, SchemaBean> schemaMap) {
            this.schemaMap = schemaMap;
        }
    
        public Map<String, SchemaBean> getDpCodeSchemaMap() {
            return dpCodeSchemaMap;
        }
    
        public void setDpCodeSchemaMap(Map<String, SchemaBean> dpCodeSchemaMap) {
            this.dpCodeSchemaMap = dpCodeSchemaMap;
        }
    }

    /** The product's panel UI id. */
    public static class UiInfo {
        private String ui;
    
        public String getUi() {
            return ui;
        }
    
        public void setUi(String ui) {
            this.ui = ui;
        }
    }
}
