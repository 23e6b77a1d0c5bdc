/*
 * Holds a list of repair records under result. Each record is a ResultBean of strings plus a start
 * and an end time as longs. The outer class only wraps the list. getResult returns the stored list
 * itself, not a copy, so changes to it show through the bean.
 */
package com.tuya.smart.lighting.sdk.repair.bean;

import java.util.List;

public class RepairListBean {
    /**
     * Null until setResult is called. Nothing here defaults it to an empty list, so callers must
     * check before iterating.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One record: its number, type description and content, two separate status strings
     * (ticketStatus and state), the device name, and two long times. The two status strings are
     * never reconciled here.
     */
    public static class ResultBean {
        private String ticketNo;
        private String ticketTypeDesc;
        private String ticketContent;
        private String ticketStatus;
        private String state;
        private String deviceName;
        /**
         * Primitive longs, so an absent time reads as 0 rather than null. This class does not fix
         * the unit.
         */
        private long startTime;
        private long endTime;

        public String getTicketNo() {
            return ticketNo;
        }

        public void setTicketNo(String ticketNo) {
            this.ticketNo = ticketNo;
        }

        public String getTicketTypeDesc() {
            return ticketTypeDesc;
        }

        public void setTicketTypeDesc(String ticketTypeDesc) {
            this.ticketTypeDesc = ticketTypeDesc;
        }

        public String getTicketContent() {
            return ticketContent;
        }

        public void setTicketContent(String ticketContent) {
            this.ticketContent = ticketContent;
        }

        public String getTicketStatus() {
            return ticketStatus;
        }

        public void setTicketStatus(String ticketStatus) {
            this.ticketStatus = ticketStatus;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }
}
