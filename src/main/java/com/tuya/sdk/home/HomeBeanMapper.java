/*
 * Copies the fields of a server home response onto a client-side home object, so an existing
 * object can be refreshed in place instead of replaced.
 */
package com.tuya.sdk.home;

import com.tuya.sdk.home.bean.HomeBeanRespBean;
import com.tuya.smart.home.sdk.bean.HomeBean;

public class HomeBeanMapper {
    public HomeBeanMapper() {
    }

    /**
     * Static and synchronized on the class, so concurrent copies run one at a time. If either
     * argument is null nothing happens. Otherwise 18 fields are overwritten, and any other field
     * of the target keeps its old value.
     */
    public static synchronized void copyFields(HomeBean target, HomeBeanRespBean source) {
        if (target != null && source != null) {
            target.setName(source.getName());
            target.setControlMode(source.getControlMode());
            target.setGeoName(source.getGeoName());
            target.setLeaderMobile(source.getLeaderMobile());
            target.setRole(source.getRole());
            target.setHomeId(source.getHomeId());
            target.setGroupId(source.getGroupId());
            target.setAdmin(source.isAdmin());
            target.setLat(source.getLat());
            target.setLon(source.getLon());
            target.setDetail(source.getDetail());
            target.setErrorClientCount(source.getErrorClientCount());
            target.setGroupUserId(source.getGroupUserId());
            target.setLeaderName(source.getLeaderName());
            target.setPower(source.getPower());
            target.setClientCount(source.getClientCount());
            target.setProjectType(source.getProjectType());
            target.setProjectTypeName(source.getProjectTypeName());
        }
    }
}
