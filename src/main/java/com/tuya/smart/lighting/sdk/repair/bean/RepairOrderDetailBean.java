/*
 * Details of one repair order: a list of resources, each a numeric type with a URL, and an
 * optional replacement device that holds an address. The accessors only store and return
 * references; nothing validates or copies them.
 */
package com.tuya.smart.lighting.sdk.repair.bean;

import java.util.List;

public class RepairOrderDetailBean {
    private List<ResourceBean> resources;
    /**
     * Null when no replacement device was set.
     */
    private ReplaceDeviceBean replaceDevice;

    public List<ResourceBean> getResources() {
        return resources;
    }

    public void setResources(List<ResourceBean> resources) {
        this.resources = resources;
    }

    public ReplaceDeviceBean getReplaceDevice() {
        return replaceDevice;
    }

    public void setReplaceDevice(ReplaceDeviceBean replaceDevice) {
        this.replaceDevice = replaceDevice;
    }

    public static class ResourceBean {
        /**
         * A plain int, so an unset type reads as 0. This class gives its values no meaning.
         */
        private int resourceType;
        private String resourceUrl;

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }
    }

    public static class ReplaceDeviceBean {
        private String address;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
