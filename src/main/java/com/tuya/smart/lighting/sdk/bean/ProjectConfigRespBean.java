/*
 * Holds a project config response: a list of area attribute configs and a map from string keys to
 * validation configs. These match the last two fields of LightingProjectConfigsBean, but here they
 * are private and reached through accessors.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.HashMap;
import java.util.List;

public class ProjectConfigRespBean {
    private List<AreaConfig> spaceAttributes;
    private HashMap<String, ValidationConfig> validationConditions;

    public List<AreaConfig> getSpaceAttributes() {
        return spaceAttributes;
    }

    public void setSpaceAttributes(List<AreaConfig> spaceAttributes) {
        this.spaceAttributes = spaceAttributes;
    }

    public HashMap<String, ValidationConfig> getValidationConditions() {
        return validationConditions;
    }

    public void setValidationConditions(HashMap<String, ValidationConfig> validationConditions) {
        this.validationConditions = validationConditions;
    }
}
