/*
 * Lists what a device takes part in: the groups, scenes, linkages and schedules it joins, and its
 * gateway. Every entry, the single gateway included, is a ConfigListBean that carries only a name.
 */
package com.tuya.smart.lighting.sdk.repair.bean;

import java.util.List;

public class DeviceConfigInfoBean {
    /**
     * Each list is null when never set; nothing here replaces null with an empty list.
     */
    private List<ConfigListBean> joinGroups;
    private List<ConfigListBean> joinScenes;
    private List<ConfigListBean> joinLinkages;
    private List<ConfigListBean> joinSchedules;
    /**
     * A single entry rather than a list, and null when unset.
     */
    private ConfigListBean gateway;

    public List<ConfigListBean> getJoinGroups() {
        return joinGroups;
    }

    public void setJoinGroups(List<ConfigListBean> joinGroups) {
        this.joinGroups = joinGroups;
    }

    public List<ConfigListBean> getJoinScenes() {
        return joinScenes;
    }

    public void setJoinScenes(List<ConfigListBean> joinScenes) {
        this.joinScenes = joinScenes;
    }

    public List<ConfigListBean> getJoinLinkages() {
        return joinLinkages;
    }

    public void setJoinLinkages(List<ConfigListBean> joinLinkages) {
        this.joinLinkages = joinLinkages;
    }

    public List<ConfigListBean> getJoinSchedules() {
        return joinSchedules;
    }

    public void setJoinSchedules(List<ConfigListBean> joinSchedules) {
        this.joinSchedules = joinSchedules;
    }

    public ConfigListBean getGateway() {
        return gateway;
    }

    public void setGateway(ConfigListBean gateway) {
        this.gateway = gateway;
    }

    /**
     * Declared static, so entries are created without an outer instance; this one type serves all
     * five fields.
     */
    public static class ConfigListBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
