/*
 * Collects the groups of an area tree by walking it recursively.
 */
package com.tuya.smart.lighting.sdk.util;

import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public final class AreaUtil {

    private AreaUtil() {
    }

    /**
     * The groups of an area and of all its sub-areas, depth first; empty for a null area.
     */
    public static List<GroupBean> traversalAreaGroup(AreaBean areaBean) {
        // A fresh list on every call. Each level's result is copied into its parent's list.
        List<GroupBean> groups = new ArrayList<>();
        if (areaBean == null) {
            return groups;
        }
        // A null group list or a null child list is skipped, not treated as an error.
        if (areaBean.getAreaGoups() != null) {
            groups.addAll(areaBean.getAreaGoups());
        }
        if (areaBean.getAreas() != null) {
            for (AreaBean child : areaBean.getAreas()) {
                // The area's own groups come before its children's. For example, area A with group
                // g1 and child B with g2 yields [g1, g2].
                groups.addAll(traversalAreaGroup(child));
            }
        }
        return groups;
    }
}
