/*
 * Each query returns nothing and delivers its bean or list through the ITuyaResultCallback passed
 * last. A period is given either as a begin and end time or as a single time with a type. Area
 * queries also take an area id.
 */
package com.tuya.smart.lighting.sdk.power;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean;
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean;
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean;
import com.tuya.smart.lighting.sdk.bean.EnergyReportDeviceBean;
import com.tuya.smart.lighting.sdk.bean.EnergySubentryBean;

import java.util.ArrayList;

/**
 * Energy statistics of a project: by area, by lamp category (subentry) and by device.
 */
public interface ILightingEnergy {
    void requestEnergyAreaDetail(long projectId, int type, long areaId, long beginTime, long endTime, ITuyaResultCallback<EnergyAreaDetailBean> callback);

    void requestEnergyAreaDetailList(long projectId, int type, long beginTime, long endTime, String filter, ITuyaResultCallback<ArrayList<EnergyAreaDetailBean>> callback);

    /**
     * Area rank and subentry rank share this signature, and both give EnergyRankBean lists.
     */
    void requestEnergyAreaRank(long projectId, long areaId, int type, long time, ITuyaResultCallback<ArrayList<EnergyRankBean>> callback);

    /**
     * Delivers a device count as an Integer, not a list.
     */
    void requestEnergyReportDeviceSize(long projectId, ITuyaResultCallback<Integer> callback);

    /**
     * The only paged query, taking a page number and page size.
     */
    void requestEnergyReportDevices(long projectId, long beginTime, long endTime, String purpose, String filter, int pageNo, int pageSize, ITuyaResultCallback<EnergyReportDeviceBean> callback);

    void requestEnergyReportPurposes(long projectId, String filter, ITuyaResultCallback<ArrayList<EnergyPurposeBean>> callback);

    void requestEnergySubentryDetail(long projectId, int type, long time, int subentryType, ITuyaResultCallback<EnergySubentryBean> callback);

    void requestEnergySubentryPreview(long projectId, int type, long time, ITuyaResultCallback<ArrayList<EnergyRankBean>> callback);

    void requestEnergySubentryRank(long projectId, long areaId, int type, long time, ITuyaResultCallback<ArrayList<EnergyRankBean>> callback);
}
