// Stand-in for the platform SDK's com.tuya.smart.sdk.bean.DeviceBean: one device with its product, dp values, mesh ids and online state (the device store's row shape)
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import java.util.Map;

public class DeviceBean {
    public String devId;
    public String name;
    public String iconUrl;
    private String productId;
    private String category;
    private String parentCategory;
    private String kind;
    private String meshId;
    private String nodeId;
    private String communicationId;
    private Boolean isOnline;
    private Boolean isLocalOnline;
    private long areaId;
    private String areaName;
    private String power;
    private Integer masterGroupJoinStatus;
    private boolean virtual;
    private String timezoneId;
    private String mac;
    private Map<String, Object> dps;
    private Map<String, SchemaBean> schemaMap;
    private ProductBean productBean;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getParentCategory() {
        return parentCategory;
    }

    public void setParentCategory(String parentCategory) {
        this.parentCategory = parentCategory;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getCommunicationId() {
        return communicationId;
    }

    public void setCommunicationId(String communicationId) {
        this.communicationId = communicationId;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public Boolean getIsLocalOnline() {
        return isLocalOnline;
    }

    public void setIsLocalOnline(Boolean isLocalOnline) {
        this.isLocalOnline = isLocalOnline;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public Integer getMasterGroupJoinStatus() {
        return masterGroupJoinStatus;
    }

    public void setMasterGroupJoinStatus(Integer masterGroupJoinStatus) {
        this.masterGroupJoinStatus = masterGroupJoinStatus;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public Map<String, SchemaBean> getSchemaMap() {
        return schemaMap;
    }

    public void setSchemaMap(Map<String, SchemaBean> schemaMap) {
        this.schemaMap = schemaMap;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }

    /** Kinds of device (the row's "kind"): wifi, zigbeeGateway, zigbeeSub, sigMesh, sigMeshGateway, bleMesh, bleMeshGateway. */
    public boolean isWifiDevice() {
        // In this stub the device type comes from a plain kind string, and a device with no kind
        // counts as wifi, whereas the SDK works these out from the device's capability data.
        return kind == null || "wifi".equals(kind);
    }

    public boolean isZigBeeWifi() {
        return "zigbeeGateway".equals(kind);
    }

    public boolean isZigBeeSubDev() {
        return "zigbeeSub".equals(kind);
    }

    public boolean isSigMesh() {
        return "sigMesh".equals(kind);
    }

    public boolean isSigMeshWifi() {
        return "sigMeshGateway".equals(kind);
    }

    public boolean isBleMesh() {
        return "bleMesh".equals(kind);
    }

    public boolean isBleMeshWifi() {
        return "bleMeshGateway".equals(kind);
    }

    /** Online over the given channel: the LAN answers with the local state, the cloud with the online state. */
    public boolean getCommunicationOnline(CommunicationEnum channel) {
        Boolean on = channel == CommunicationEnum.LAN ? isLocalOnline : isOnline;
        return on != null && on;
    }
}
