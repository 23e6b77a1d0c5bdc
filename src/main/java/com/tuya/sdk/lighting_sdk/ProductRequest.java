/*
 * Builds and sends product- and device-related API requests through the Business base class.
 * getProducts is the main path: it wraps a base-info request and an extension-info request into
 * one batch call via batchInvoke. On success it parses the batch results on a background thread
 * with parseProductResults, which merges extension fields into the matching base products before
 * calling back. requestMeshDeviceList and requestRefInfoList are single requests whose listener
 * receives the parsed bean or list directly.
 */
package com.tuya.sdk.lighting_sdk;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.bean.ApiBean;
import com.tuya.smart.android.network.bean.ApiResponeBean;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.ProjectDeviceMacBean;
import com.tuya.smart.lighting.sdk.bean.ProductExtBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ProductRequest extends Business {
    /**
     * 批量请求产品基础信息
     */
    public static final String PRODUCT_BASE_LIST_API = "tuya.m.cl.product.base.list";
    /**
     * 获取设备关联产品信息
     */
    public static final String DEVICE_REF_INFO_LIST_API = "tuya.m.device.ref.info.list";
    /**
     * 获取产品扩展信息
     */
    public static final String PRODUCT_EXT_LIST_API = "tuya.m.cl.product.ext.list";

    /**
     * Queries one MAC address within group gid, sends nodeIdList as an empty string, and parses
     * the response into one ProjectDeviceMacBean.
     */
    public void requestMeshDeviceList(long gid, String macAddress, ResultListener<ProjectDeviceMacBean> listener) {

        ApiParams apiParams = new ApiParams("tuya.m.cl.device.project.mesh.list", "2.0");
        apiParams.putPostData("type", 1);
        apiParams.putPostData("macAddressList", macAddress);
        apiParams.putPostData("nodeIdList", "");
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, ProjectDeviceMacBean.class, listener);
    }

    /**
     * Both requests get the same ids in the HashSet's iteration order, so the order sent is not
     * fixed. A failure of the batch call itself goes to callback.onError when a callback was
     * given; a broken result for one API inside a successful batch is dealt with during parsing.
     */
    public void getProducts(long areaId, HashSet<String> productIds, ITuyaResultCallback<List<ProductBean>> callback) {
        List<ApiBean> apiBeans = new ArrayList<>();
        ApiBean baseApiBean = buildProductBaseParams(areaId, productIds.toArray());
        apiBeans.add(baseApiBean);
        ApiBean extApiBean = buildProductExtParams(areaId, productIds.toArray());
        apiBeans.add(extApiBean);
        batchInvoke(areaId, apiBeans, new ResultListener<ArrayList<ApiResponeBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<ApiResponeBean> responeBeans, String errorMessage) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<ApiResponeBean> responeBeans, String errorMessage) {
                doInBgTask(areaId, responeBeans, callback);
            }

            // The parameter named groupId receives areaId. Parsing runs through AsyncTask.execute,
            // so callback.onSuccess is called from that background executor, not from the thread
            // that delivered the response.
            private void doInBgTask(final long groupId, final ArrayList<ApiResponeBean> responeBeans,
                                    final ITuyaResultCallback<List<ProductBean>> callback) {
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        parseProductResults(groupId, responeBeans, callback);
                    }
                });
            }
        });
    }

    /**
     * Each response is matched by its API name, and a parse exception is printed and skipped. For
     * example, a broken extension response still yields the base products unchanged, and a broken
     * base response leaves an empty list.
     */
    private void parseProductResults(long areaId, ArrayList<ApiResponeBean> apiResponeBeans,
                                     ITuyaResultCallback<List<ProductBean>> callback) {
        List<ProductBean> productBeanList = new ArrayList<>();
        List<ProductExtBean> productExtBeans = null;
        for (ApiResponeBean apiResponeBean : apiResponeBeans) {
            try {
                String result = apiResponeBean.getResult();
                switch (apiResponeBean.getApi()) {
                    case PRODUCT_BASE_LIST_API:
                        productBeanList = JSONObject.parseArray(result, ProductBean.class);
                        if (productBeanList == null) {
                            productBeanList = Collections.emptyList();
                        }
                        for (ProductBean productBean : productBeanList) {
                            // Each base product takes the batch response's t value as its response
                            // time.
                            productBean.setResptime(apiResponeBean.getT());
                        }
                        break;
                    case ProductRequest.PRODUCT_EXT_LIST_API:
                        productExtBeans = JSONObject.parseArray(result, ProductExtBean.class);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (productExtBeans == null || productExtBeans.isEmpty()) {
            callback.onSuccess(productBeanList);
            return;
        }
        // Merges by id. With base products [P1, P2] and extension entries [P2], only P2 gets
        // schemaInfo, shortcut, sSchema and standard from its entry; P1 keeps its own values and
        // is still returned. The inner loop stops at the first matching id.
        for (ProductBean productBean : productBeanList) {
            for (ProductExtBean productExtBean : productExtBeans) {
                if (TextUtils.equals(productExtBean.id, productBean.getId())) {
                    productBean.setSchemaInfo(productExtBean.schemaInfo);
                    productBean.setShortcut(productExtBean.shortcut);
                    productBean.setsSchema(productExtBean.sSchema);
                    productBean.setStandard(productExtBean.standard);
                    break;
                }
            }
        }
        callback.onSuccess(productBeanList);
    }

    private ApiBean buildProductBaseParams(long groupId, Object[] productIds) {
        // 批量请求产品基础数据
        ApiParams productParams = new ApiParams(PRODUCT_BASE_LIST_API, "1.0");
        productParams.setSessionRequire(true);
        productParams.putPostData("offsetKey", buildProductIdsJson(productIds));
        return new ApiBean(productParams);
    }

    private ApiBean buildProductExtParams(long groupId, Object[] productIds) {
        // 批量请求产品扩展信息
        ApiParams apiParams = new ApiParams(PRODUCT_EXT_LIST_API, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("offsetKey", buildProductIdsJson(productIds));
        return new ApiBean(apiParams);
    }

    /**
     * Both batch requests post the ids under offsetKey as an object of the form {productIds:
     * [...]}.
     */
    private JSONObject buildProductIdsJson(Object[] productIds) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("productIds", productIds);
        return jsonObject;
    }

    /**
     * Sends all given ApiBeans in one request under the apis field, scoped to groupId. The reply
     * is parsed as a list of ApiResponeBean, each read for its API name, result text and t.
     */
    public void batchInvoke(long groupId, List<ApiBean> apiBeanList,
                            final ResultListener<ArrayList<ApiResponeBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.api.batch.invoke", "1.0");
        apiParams.putPostData("apis", apiBeanList);
        apiParams.setGid(groupId);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, ApiResponeBean.class, listener);
    }

    /**
     * Sends the product ids with zigbeeGroup set to true and parses the reply as a list of
     * ProductBean.
     */
    public void requestRefInfoList(List<String> productIdList, ResultListener<ArrayList<ProductBean>> listener) {
        ApiParams apiParams = new ApiParams(DEVICE_REF_INFO_LIST_API, "5.4");
        apiParams.putPostData("productIds", productIdList);
        apiParams.setSessionRequire(true);
        apiParams.putPostData("zigbeeGroup", true);
        asyncArrayList(apiParams, ProductBean.class, listener);
    }
}
