/*
 * Project type data in public fields: a numeric type, a name and an icon URL, plus area attribute
 * configs and validation configs keyed by string.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.HashMap;
import java.util.List;

public class LightingProjectConfigsBean {
    public int projectType;
    public String projectTypeName;
    public String projectIconUrl;
    public List<AreaConfig> spaceAttributes;
    public HashMap<String, ValidationConfig> validationConditions;
}
