/*
 * Builds and sends the repair-ticket requests. Each method creates ApiParams with an API name and
 * version "1.0", sets the project id as gid where the method takes one, and adds post fields. It
 * then hands the request to the inherited asyncRequest, or to asyncArrayList for a list result.
 * The result arrives later in the given ResultListener, parsed into the stated bean class. The
 * methods share no state and can be called in any order.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.repair.bean.DeviceConfigInfoBean;
import com.tuya.smart.lighting.sdk.repair.bean.FileUploadResult;
import com.tuya.smart.lighting.sdk.repair.bean.RepairFaultTypeBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairFinishResultBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairListBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairOrderDetailBean;
import com.tuya.smart.lighting.sdk.repair.bean.StorageSign;

import java.util.ArrayList;

/**
 * 报修业务API
 */
public class RepairBusiness extends Business {
    /**
     * These constants are the API names for the ticket and device calls; the two file methods
     * below use literal names instead.
     */
    public static final String TICKET_LIST_API = "tuya.m.cl.ticket.list";//工单列表
    public static final String TICKET_CREATE_API = "tuya.m.cl.ticket.create";//工单创建
    public static final String DEVICE_DETAIL_API = "tuya.m.cl.device.detail";//设备信息
    public static final String TICKET_PROBLEM_LIST_API = "tuya.m.cl.ticket.problem.list"; //故障类型列表
    public static final String TICKET_FINISH_API = "tuya.m.cl.ticket.finish";//工单完成
    public static final String TICKET_DETAIL_API = "tuya.m.cl.ticket.detail";//工单详情


    /**
     * 报修工单列表
     *
     * @param projectId    项目id
     * @param offsetKey    分页偏移量
     * @param limit        设备分页大小
     * @param ticketStatus 工单状态筛选
     * @param listener     ResultListener
     */
    public void getRepairList(long projectId, int offsetKey, int limit, int ticketStatus, ResultListener<RepairListBean> listener) {
        // The paging and status values are posted unchanged; this method applies no defaults or
        // range checks, so the caller tracks offsetKey from page to page.
        ApiParams apiParams = new ApiParams(TICKET_LIST_API, "1.0");
        apiParams.setGid(projectId);
        apiParams.putPostData("offsetKey", offsetKey);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("ticketStatus", ticketStatus);
        asyncRequest(apiParams, RepairListBean.class, listener);
    }

    /**
     * 报修工单详情
     *
     * @param gid      项目id
     * @param ticketNo 工单id
     * @param listener ResultListener
     */
    public void getRepairDetail(long gid, String ticketNo, ResultListener<RepairOrderDetailBean> listener) {
        ApiParams apiParams = new ApiParams(TICKET_DETAIL_API, "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("ticketNo", ticketNo);
        asyncRequest(apiParams, RepairOrderDetailBean.class, listener);
    }

    /**
     * 完成工单
     *
     * @param gid               项目id
     * @param ticketNo          工单id
     * @param deviceId          设备id
     * @param feedbackContent   反馈内容
     * @param feedbackPic       反馈图片url
     */
    public void finishRepair(long gid, String ticketNo, String deviceId, String feedbackContent, String feedbackPic, ResultListener<RepairFinishResultBean> listener) {
        ApiParams apiParams = new ApiParams(TICKET_FINISH_API, "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("ticketNo", ticketNo);
        // The deviceId parameter is sent under the key devId, the same key that createRepairTicket
        // and getDeviceConfig use.
        apiParams.putPostData("devId", deviceId);
        apiParams.putPostData("feedbackContent", feedbackContent);
        apiParams.putPostData("feedbackPic", feedbackPic);
        // Every argument is posted as passed; how ApiParams handles a null feedback value depends
        // on that class.
        asyncRequest(apiParams, RepairFinishResultBean.class, listener);
    }

    /**
     * 故障类型列表
     * @param gid      项目id
     * @param listener ResultListener
     */
    public void getFaultTypes(long gid, ResultListener<ArrayList<RepairFaultTypeBean>> listener) {
        ApiParams apiParams = new ApiParams(TICKET_PROBLEM_LIST_API, "1.0");
        apiParams.setGid(gid);
        // Only gid is sent, and asyncArrayList parses the response as a list of
        // RepairFaultTypeBean.
        asyncArrayList(apiParams, RepairFaultTypeBean.class, listener);
    }

    /**
     * 工单创建
     * @param gid                    项目id
     * @param devId                  设备id
     * @param ticketContent         工单内容，非必须
     * @param ticketPic             照片链接，非必须
     * @param problemClassification 故障分类（问题集字段）
     * @param listener              ResultListener
     */
    public void createRepairTicket(long gid, String devId, String ticketContent, String ticketPic, String problemClassification, ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams(TICKET_CREATE_API, "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("devId", devId);
        // The content and picture are marked optional in the doc comment but are posted in every
        // case; how a null value is sent depends on ApiParams.
        apiParams.putPostData("ticketContent", ticketContent);
        apiParams.putPostData("ticketPic", ticketPic);
        apiParams.putPostData("problemClassification", problemClassification);
        // The response is parsed as a plain String.
        asyncRequest(apiParams, String.class, listener);
    }

    /**
     * 获取设备配置信息
     * @param gid      项目id
     * @param devId    设备id
     * @param listener ResultListener
     */
    public void getDeviceConfig(long gid, String devId, ResultListener<DeviceConfigInfoBean> listener) {
        ApiParams apiParams = new ApiParams(DEVICE_DETAIL_API, "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("devId", devId);
        // The device details come back parsed as DeviceConfigInfoBean.
        asyncRequest(apiParams, DeviceConfigInfoBean.class, listener);
    }

    /**
     * 获取上传文件token
     * @param listener ResultListener
     */
    public void getFileToken(ResultListener<StorageSign> listener) {
        // No gid and no post data are set, unlike the ticket calls, so the token request is not
        // tied to a project.
        ApiParams apiParams = new ApiParams("tuya.m.cl.ticket.file.token", "1.0");
        asyncRequest(apiParams, StorageSign.class, listener);
    }

    /**
     * 获取上传url
     * @param tmpFileId 临时文件id
     * @param listener  ResultListener
     */
    public void getFileUrl(String tmpFileId, ResultListener<FileUploadResult> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.common.file.temp.url", "1.0");
        // The temporary file id is the only parameter; no gid is set.
        apiParams.putPostData("tmpFileId", tmpFileId);
        asyncRequest(apiParams, FileUploadResult.class, listener);
    }
}
