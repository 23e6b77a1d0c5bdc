/*
 * Issues the energy-statistics requests of the lighting SDK as asynchronous calls through the
 * inherited Business network layer. Each public method builds one ApiParams from an API name
 * constant and a version string, and copies its arguments into the post body. It then sets the
 * gid, marks the request as session-required, and hands it to asyncRequest or asyncArrayList with
 * the bean class the response is parsed into. Results and errors reach the caller only through the
 * ResultListener passed in. No method returns a value or keeps state between calls, so the calls
 * can be made in any order.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.api.IEnergyBusiness;
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean;
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean;
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean;
import com.tuya.smart.lighting.sdk.bean.EnergyReportDeviceBean;
import com.tuya.smart.lighting.sdk.bean.EnergySubentryBean;

import java.util.ArrayList;

/**
 * The API name constants below are paired with a version string in each method, and
 * AREA_DETAIL_API is used with two different versions.
 */
public class EnergyBusiness extends Business implements IEnergyBusiness {

    public final static String AREA_DETAIL_API = "tuya.m.cl.energy.area.detail";//1.0 获取单个区域的电量数据，2.0获取多个区域的电量数据
    public final static String AREA_RANKING_API = "tuya.m.cl.energy.area.ranking";//获取区域之间的电量排序数据
    public final static String SUBENTRY_DETAIL_API = "tuya.m.cl.energy.subentry.detail";//按分类获取灯的详细电量数据
    public final static String SUBENTRY_RANKING_API = "tuya.m.cl.energy.subentry.ranking";//获取某个区域下所有灯不同分类的电量排序
    public final static String SUBENTRY_PREVIEW_API = "tuya.m.cl.energy.subentry.preview";//按分类获取灯的大概电量值


    public final static String REPORT_PURPOSES_API = "tuya.m.cl.energy.report.purposes";//按区域获取各用途电量
    public final static String REPORT_DEVICES_API = "tuya.m.cl.energy.report.devices";//获取全屋截止目前的耗电量详情
    public final static String REPORT_DEVICE_SIZE_API = "tuya.m.cl.energy.report.device.size";//获取全屋截止目前的耗电量总览





    /**
     * 获取单个区域的电量数据
     *
     * @param gid,
     * @param targetType,
     * @param startTime
     * @param endTime,
     * @param areaId,
     * @param resultListener
     */
    @Override
    public void requestEnergyAreaDetail(long gid,
                                        int targetType,
                                        long startTime,
                                        long endTime,
                                        long areaId,
                                        ResultListener<EnergyAreaDetailBean> resultListener) {
        // Version "1.0" of the area detail API takes a single numeric areaId and is parsed as one
        // EnergyAreaDetailBean; requestEnergyAreaDetailList reuses the same API name at "2.0".
        ApiParams apiParams = new ApiParams(AREA_DETAIL_API, "1.0");
        apiParams.putPostData("targetType", targetType);
        apiParams.putPostData("startTime", startTime);
        apiParams.putPostData("endTime", endTime);
        apiParams.putPostData("areaId", areaId);
        // The gid is set on the params object itself rather than put in the post body, and every
        // method here does the same before dispatch.
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        // asyncRequest parses the response into a single object of the given class and passes it
        // to resultListener.
        asyncRequest(apiParams, EnergyAreaDetailBean.class, resultListener);
    }

    /**
     * 获取多个区域的电量数据
     *
     * @param gid,
     * @param targetType,
     * @param startTime
     * @param endTime,
     * @param areaIds,
     * @param resultListener
     */
    @Override
    public void requestEnergyAreaDetailList(long gid, int targetType, long startTime, long endTime, String areaIds, ResultListener<ArrayList<EnergyAreaDetailBean>> resultListener) {
        // Version "2.0" takes areaIds as one String, passed through unchanged, instead of a
        // numeric id; the string's format is left to the caller.
        ApiParams apiParams = new ApiParams(AREA_DETAIL_API, "2.0");
        apiParams.putPostData("targetType", targetType);
        apiParams.putPostData("startTime", startTime);
        apiParams.putPostData("endTime", endTime);
        apiParams.putPostData("areaIds", areaIds);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        // asyncArrayList parses the response as a list of EnergyAreaDetailBean, so the listener
        // type is ArrayList rather than a single bean.
        asyncArrayList(apiParams, EnergyAreaDetailBean.class, resultListener);
    }

    /**
     * 获取区域之间的电量排序数据
     *
     * @param gid,
     * @param areaId
     * @param targetType,
     * @param time
     * @param resultListener
     */
    @Override
    public void requestEnergyAreaRank(long gid,
                                      long areaId, int targetType,
                                      long time,
                                      ResultListener<ArrayList<EnergyRankBean>> resultListener) {
        // Ranking sends a single point in time, named time, rather than the start and end range
        // that the detail requests use.
        ApiParams apiParams = new ApiParams(AREA_RANKING_API, "1.0");
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("targetType", targetType);
        apiParams.putPostData("time", time);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, EnergyRankBean.class, resultListener);
    }

    /**
     * 按分类获取灯的大概电量值
     *
     * @param gid,
     * @param targetType ,
     * @param time
     * @param resultListener
     */
    @Override
    public void requestEnergySubentryPreview(long gid,
                                             int targetType,
                                             long time,
                                             ResultListener<ArrayList<EnergyRankBean>> resultListener) {
        // The preview request carries no areaId, only targetType and time, yet it parses into the
        // same EnergyRankBean list type as the two ranking requests.
        ApiParams apiParams = new ApiParams(SUBENTRY_PREVIEW_API, "1.0");
        apiParams.putPostData("targetType", targetType);
        apiParams.putPostData("time", time);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, EnergyRankBean.class, resultListener);
    }

    /**
     * 按分类获取灯的详细电量数据
     *
     * @param gid
     * @param targetType
     * @param time
     * @param purposeCode
     * @param resultListener
     */
    @Override
    public void requestEnergySubentryDetail(long gid,
                                            int targetType,
                                            long time,
                                            int purposeCode,
                                            ResultListener<EnergySubentryBean> resultListener) {
        ApiParams apiParams = new ApiParams(SUBENTRY_DETAIL_API, "1.0");
        apiParams.putPostData("targetType", targetType);
        apiParams.putPostData("time", time);
        // purposeCode is sent as an int here, while requestEnergyReportDevices sends its purpose
        // codes as one String.
        apiParams.putPostData("purposeCode", purposeCode);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        // Unlike the subentry preview and ranking calls, the detail call expects one
        // EnergySubentryBean object rather than a list.
        asyncRequest(apiParams, EnergySubentryBean.class, resultListener);
    }

    /**
     * 获取某个区域下所有灯不同分类的电量排序
     *
     * @param gid
     * @param areaId
     * @param targetType
     * @param time,
     * @param resultListener
     */
    @Override
    public void requestEnergySubentryRank(long gid,
                                          long areaId,
                                          int targetType,
                                          long time,
                                          ResultListener<ArrayList<EnergyRankBean>> resultListener) {
        ApiParams apiParams = new ApiParams(SUBENTRY_RANKING_API, "1.0");
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("targetType", targetType);
        apiParams.putPostData("time", time);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, EnergyRankBean.class, resultListener);
    }

    /**
     * 按区域获取各用途电量
     *
     * @param gid
     * @param areaIds,
     * @param resultListener
     */
    @Override
    public void requestEnergyReportPurposes(long gid,
                                            String areaIds,
                                            ResultListener<ArrayList<EnergyPurposeBean>> resultListener) {
        ApiParams apiParams = new ApiParams(REPORT_PURPOSES_API, "1.0");
        // The purposes report sends only areaIds, with no time or targetType field.
        apiParams.putPostData("areaIds", areaIds);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, EnergyPurposeBean.class, resultListener);
    }

    /**
     * 获取全屋截止目前的耗电量详情。
     *
     * @param gid
     * @param startTime
     * @param endTime
     * @param areaIds
     * @param purposeCodes
     * @param pageNo
     * @param pageSize,
     * @param resultListener
     */

    @Override
    public void requestEnergyReportDevices(long gid,
                                           long startTime,
                                           long endTime,
                                           String areaIds,
                                           String purposeCodes,
                                           int pageNo,
                                           int pageSize,
                                           ResultListener<EnergyReportDeviceBean> resultListener) {
        // The device report is the only paged request here: pageNo and pageSize are forwarded
        // unchanged, and no bounds are checked on them or on startTime and endTime.
        ApiParams apiParams = new ApiParams(REPORT_DEVICES_API, "1.0");
        apiParams.putPostData("startTime", startTime);
        apiParams.putPostData("endTime", endTime);
        apiParams.putPostData("areaIds", areaIds);
        apiParams.putPostData("purposeCodes", purposeCodes);
        apiParams.putPostData("pageNo", pageNo);
        apiParams.putPostData("pageSize", pageSize);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        // The response is parsed as one EnergyReportDeviceBean even though the request is paged.
        asyncRequest(apiParams, EnergyReportDeviceBean.class, resultListener);
    }

    /**
     * 获取全屋截止目前的耗电量总览。
     *
     * @param gid
     * @param resultListener
     */
    @Override
    public void requestEnergyReportDeviceSize(long gid, ResultListener<Integer> resultListener) {
        // The size request has no post body beyond the gid and parses the response directly into
        // an Integer.
        ApiParams apiParams = new ApiParams(REPORT_DEVICE_SIZE_API, "1.0");
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Integer.class, resultListener);
    }
}
