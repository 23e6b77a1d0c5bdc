/*
 * Energy-statistics requests for a project. Each is keyed by gid and answered through a
 * Business.ResultListener carrying its result bean.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean;
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean;
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean;
import com.tuya.smart.lighting.sdk.bean.EnergyReportDeviceBean;
import com.tuya.smart.lighting.sdk.bean.EnergySubentryBean;

import java.util.ArrayList;

public interface IEnergyBusiness {
    /**
     * The time range comes as startTime and endTime, and the area as one long id.
     */
    void requestEnergyAreaDetail(long gid, int targetType, long startTime, long endTime, long areaId, Business.ResultListener<EnergyAreaDetailBean> listener);

    /**
     * The list form takes areaIds as one string rather than a long, and answers with a list of
     * detail beans.
     */
    void requestEnergyAreaDetailList(long gid, int targetType, long startTime, long endTime, String areaIds, Business.ResultListener<ArrayList<EnergyAreaDetailBean>> listener);

    /**
     * Rank and preview requests take a single time value instead of a range.
     */
    void requestEnergyAreaRank(long gid, long areaId, int targetType, long time, Business.ResultListener<ArrayList<EnergyRankBean>> listener);

    void requestEnergySubentryPreview(long gid, int targetType, long time, Business.ResultListener<ArrayList<EnergyRankBean>> listener);

    void requestEnergySubentryDetail(long gid, int targetType, long time, int purposeCode, Business.ResultListener<EnergySubentryBean> listener);

    void requestEnergySubentryRank(long gid, long areaId, int targetType, long time, Business.ResultListener<ArrayList<EnergyRankBean>> listener);

    void requestEnergyReportPurposes(long gid, String areaIds, Business.ResultListener<ArrayList<EnergyPurposeBean>> listener);

    /**
     * Paged by pageNo and pageSize, with areaIds and purposeCodes passed as strings.
     */
    void requestEnergyReportDevices(long gid, long startTime, long endTime, String areaIds, String purposeCodes, int pageNo, int pageSize, Business.ResultListener<EnergyReportDeviceBean> listener);

    /**
     * Answers with a single Integer.
     */
    void requestEnergyReportDeviceSize(long gid, Business.ResultListener<Integer> listener);
}
