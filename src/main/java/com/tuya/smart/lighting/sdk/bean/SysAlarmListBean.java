/*
 * A list of alarm records. Each ListBean entry names the device and room, gives its category code,
 * icon and event, and records whether it is disalarmed and when it happened. The outer bean only
 * holds the list. Every field in an entry is set on its own, so any of its strings may be null.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

public class SysAlarmListBean {
    private List<ListBean> list;

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Declared static, so entries can be created without an instance of the outer bean.
     */
    public static class ListBean {
        /**
         * A relation id string that ties the alarm to its source; it is not parsed here.
         */
        private String relationId;
        private String categoryCode;
        /**
         * Kept apart from alarmEvent; both are stored, and this class does not choose between
         * them.
         */
        private String customEventName;
        private String deviceName;
        private String roomName;
        private String iconUrl;
        private String alarmEvent;
        /**
         * False until set.
         */
        private boolean disalarm;
        /**
         * A long that is 0 when unset; this class does not fix its unit.
         */
        private long alarmTime;

        public String getRelationId() {
            return relationId;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public String getCustomEventName() {
            return customEventName;
        }

        public void setCustomEventName(String customEventName) {
            this.customEventName = customEventName;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getAlarmEvent() {
            return alarmEvent;
        }

        public void setAlarmEvent(String alarmEvent) {
            this.alarmEvent = alarmEvent;
        }

        public boolean isDisalarm() {
            return disalarm;
        }

        public void setDisalarm(boolean disalarm) {
            this.disalarm = disalarm;
        }

        public long getAlarmTime() {
            return alarmTime;
        }

        public void setAlarmTime(long alarmTime) {
            this.alarmTime = alarmTime;
        }
    }
}
