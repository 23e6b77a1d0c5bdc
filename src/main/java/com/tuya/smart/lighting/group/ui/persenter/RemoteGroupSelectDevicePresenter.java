/*
 * Lets the user choose which devices in an area are bound to a remote-control device, loading
 * candidates page by page from the lighting area service and saving the change as lists of
 * additions and deletions. The constructor reads intent extras, resolves the area name and loads
 * the first page, and every loaded page adds its checked devices to the original set. On save, the
 * current selection is compared with that set. Group type 3 then runs Zigbee removals before
 * additions through handler messages, and type 2 runs one mesh group operation. Both paths end by
 * posting the ids that succeeded to saveRemoteDeviceBindRelation, while a progress dialog shows
 * done/total.
 */
package com.tuya.smart.lighting.group.ui.persenter;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.group.usecase.bean.MeshGroupFailBean;
import com.tuya.smart.group.usecase.callback.IMeshOperateGroupListener;
import com.tuya.smart.group.usecase.model.zigbee.IZigbeeControllerGroupModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.group.ui.DeviceServiceManager;
import com.tuya.smart.lighting.group.ui.R;
import com.tuya.smart.lighting.group.ui.bean.QueryExtentParamsBean;
import com.tuya.smart.lighting.group.ui.view.IRemoteGroupSelectDeviceView;
import com.tuya.smart.lighting.group.ui.view.RemoteGroupSelectDeviceActivity;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.RemoteControlDeviceBean;
import com.tuya.smart.lighting.sdk.bean.SceneMatchedDeviceBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ThemeResource;
import unnamed.MeshGroupDeviceListModel;
import unnamed.ZigbeeControllerGroupModel;
import unnamed.LightingProjectManager;
import unnamed.EmptyHolder;
import unnamed.DialogCustomView;
import unnamed.CommonDialogBuilder;
import unnamed.DialogConfirmButton;
import unnamed.DialogCancelButton;
import unnamed.DialogButtonConfig;
import unnamed.DialogHeader;
import unnamed.DialogTitleSubtitle;
import unnamed.DialogTitle;
import unnamed.ActivityFinder;
import unnamed.ToastUtils;
import unnamed.GroupCacheUtils;

/**
 * handleMessage handles the bare codes 1 to 4 for the Zigbee steps and the WHAT_ constants, and
 * the Zigbee model is constructed with the inherited mHandler.
 */
public class RemoteGroupSelectDevicePresenter extends BasePresenter {
    private Activity mActivity;
    private static final String TAG = "RemoteGroupSelectDevicePresenter";
    /**
     * Read from extra_group_type with default 0. Only 2 and 3 lead to a device query or a save,
     * choosing the mesh path or the Zigbee path.
     */
    private int mGroupType;
    private IRemoteGroupSelectDeviceView mView;
    /**
     * Optional "type" extra. For group type 2 it decides which filter list is dropped, and it is
     * sent in both the query params and the mesh save's ext params.
     */
    private String mType;
    /**
     * Rebuilt by each getSelectedDeviceIds call together with mSelectedDeviceBeans, and null until
     * the first call.
     */
    private List<String> mSelectedDeviceIds;
    //添加失败
    private List<String> mAddFailDeviceIds = new ArrayList<>();
    //添加成功
    private List<String> mAddSuccessDeviceIds = new ArrayList<>();
    //删除失败
    private List<String> mDelFailDeviceIds = new ArrayList<>();
    //删除成功
    private List<String> mDelSuccessDeviceIds = new ArrayList<>();
    private List<ComplexDeviceBean> mSelectedDeviceBeans;
    /**
     * Created only for group type 3 with a known device, and used only by the Zigbee save path.
     */
    private IZigbeeControllerGroupModel mZigbeeControllerGroupModel;
    //网关Id
    private String mMeshId;
    //组id
    private String mLocalId;
    /**
     * Created together with mMeshLocalGroup, only for group type 2, and both are passed into the
     * single operateGroup call.
     */
    protected MeshGroupDeviceListModel mMeshGroupDeviceListModel;
    protected ITuyaBlueMeshGroup mMeshLocalGroup;
    //原始组设备信息
    private List<ComplexDeviceBean> mEditOriginalDeviceIds = new ArrayList<>();
    //新增设备信息
    private List<ComplexDeviceBean> mEditToAddDeviceIds = new ArrayList<>();
    //需要删除的设备信息
    private List<ComplexDeviceBean> mEditToDeleteDeviceIds = new ArrayList<>();
    /**
     * Created lazily by initDialog and reused across saves. mTvOperateProgress is its title view,
     * which each step rewrites.
     */
    private Dialog mOperateProgressDialog;
    private TextView mTvOperateProgress;
    /**
     * Format for the progress text: done count, then total. initDialog replaces the total, so 3
     * additions and 2 deletions give "%s/5", which shows "0/5" at the start.
     */
    private String mMsgOperateProgress = "%s/0";
    private String mVendorId;
    private long mAreaId;
    private String areaName;
    private String mDevId;
    private String mCategoryCode;
    /**
     * Page size for each query.
     */
    private int limit = 20;
    /**
     * 1-based page number, sent as the offset key. switchArea resets it to 1, loadMore advances
     * it, and a failed later-page query steps it back.
     */
    private int offsetKey = 1;
    /**
     * Filter list from the "codes" extra, packed into the query params. For group type 2 it is
     * nulled when mType is "0".
     */
    private ArrayList<String> categories;
    /**
     * Message codes handled in handleMessage, next to the bare codes 1 to 4 used for the Zigbee
     * add and remove steps.
     */
    public static final int WHAT_QUERY_DEVICES_FAILURE = 33;
    public static final int WHAT_QUERY_DEVICES_SUCCESS = 34;
    public static final int WHAT_ADD_GROUP_FAILURE = 35;
    public static final int WHAT_ADD_GROUP_SUCCESS = 36;
    public static final int WHAT_EDIT_DEVICE_FAILURE = 37;
    public static final int WHAT_EDIT_DEVICE_SUCCESS = 38;
    public static final int WHAT_ADD_ZIGBEE_GROUP_FAILURE = 40;
    public static final int WHAT_DELETE_ZIGBEE_GROUP_FAILURE = 41;
    /**
     * True from the start of a page query until its callback returns, on every outcome.
     */
    public boolean loading = false;
    /**
     * Filter list from the "pccs" extra, packed into the query params. For group type 2 it is
     * nulled when mType is "1".
     */
    private ArrayList<String> pccs;
    /**
     * Order matters here. initIntentData sets mDevId, mAreaId and the filters that getCurrentArea
     * and getData read, so it must run first.
     */
    public RemoteGroupSelectDevicePresenter(RemoteGroupSelectDeviceActivity activity, IRemoteGroupSelectDeviceView view) {
        mActivity = activity;
        mView = view;
        initIntentData();
        getCurrentArea();
        getData(true);
    }

    /**
     * Uses the cached area name when it is non-empty. Otherwise it fetches the area info
     * asynchronously. Either way the name goes to the view and into areaName, which each
     * successful page query pushes to the view again. A fetch error shows a toast and ends the
     * view's loading state.
     */
    private void getCurrentArea() {
        SimpleAreaBean cachedArea = TuyaCommercialLightingArea.newAreaInstance(LightingProjectManager.getInstance().getFamilyId(), mAreaId).getCurrentAreaCache();
        String currentAreaName = cachedArea == null ? null : cachedArea.getName();
        if (!TextUtils.isEmpty(currentAreaName)) {
            areaName = currentAreaName;
            mView.setAreaName(areaName);
        } else {
            TuyaCommercialLightingArea.newAreaInstance(LightingProjectManager.getInstance().getFamilyId(), mAreaId).getAreaInfo(new ITuyaResultCallback<SimpleAreaBean>() {
                @Override
                public void onSuccess(SimpleAreaBean result) {
                    areaName = result.getName();
                    mView.setAreaName(areaName);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    ToastUtils.showToast(mActivity, errorMessage);
                    mView.loadFinish();
                }
            });
        }

    }

    /**
     * Takes the mesh id and area id from the device bean of extra_dev_id. If that device is
     * unknown it returns early, leaving the models, category code, type and filters unset, and
     * mAreaId at 0.
     */
    private void initIntentData() {
        Bundle bundle = mActivity.getIntent().getExtras();
        mGroupType = bundle.getInt("extra_group_type", 0);
        mDevId = bundle.getString("extra_dev_id");
        mLocalId = bundle.getString("extra_local_group_id");
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean == null) {
            return;
        }
        mMeshId = deviceBean.getMeshId();
        mAreaId = deviceBean.getAreaId();
        // Group type 3 builds the Zigbee model around mHandler. Type 2 reads the vendor id and
        // builds the mesh local group and its device-list model.
        if (mGroupType == 3) {
            mZigbeeControllerGroupModel = new ZigbeeControllerGroupModel(mActivity, mHandler);
        } else if (mGroupType == 2) {
            mVendorId = bundle.getString("extra_vendor_id");
            mMeshLocalGroup = TuyaHomeSdk.newBlueMeshLocalGroupInstance(mLocalId, mMeshId, "FFFF");
            mMeshGroupDeviceListModel = new MeshGroupDeviceListModel(mActivity);
        }
        mCategoryCode = bundle.getString("categoryCode");
        mType = bundle.getString("type");
        pccs = bundle.getStringArrayList("pccs");
        categories = bundle.getStringArrayList("codes");
        if (mGroupType == 2) {
            // without a type the group id serves as category code; type "1" drops pccs, type "0" drops codes
            if( mType == null) {
                mCategoryCode = mLocalId;
            }else {
                if (mType.equals("1")) {
                    pccs = null;
                } else if (mType.equals("0")) {
                    categories = null;
                }
            }
        }

    }


    /**
     * Builds and shows a dialog only for an Activity or Service context, and returns null for any
     * other context. The header is title plus subtitle when both are set, a single title from
     * whichever one is non-empty when only one is set, and no header when both are empty. Buttons
     * are left out when both button titles are empty. They become a confirm/cancel pair when both
     * are set, and otherwise a single DialogCancelButton built from the cancel title. A null view
     * means no custom content.
     */
    public static Dialog showCustomDialog(Context context, String title, String subTitle, String cancelButtonTitle, String okButtonTitle, boolean cancelable, View viewWrapper, BooleanConfirmAndCancelListener listener) {
        if (context instanceof Activity || context instanceof Service) {
            CommonDialogBuilder.Builder builder = CommonDialogBuilder.Builder.newBuilder();
            DialogHeader header;
            if (!TextUtils.isEmpty(subTitle) || !TextUtils.isEmpty(title)) {
                if (!TextUtils.isEmpty(subTitle) && !TextUtils.isEmpty(title)) {
                    header = new DialogTitleSubtitle(context, title, subTitle, true);
                } else {
                    String newSubTitle = title;
                    if (TextUtils.isEmpty(title)) {
                        newSubTitle = subTitle;
                    }

                    header = new DialogTitle(context, newSubTitle, true);
                }
            } else {
                header = null;
            }

            DialogButtonConfig buttonConfig;
            if (TextUtils.isEmpty(cancelButtonTitle) && TextUtils.isEmpty(okButtonTitle)) {
                buttonConfig = null;
            } else if (!TextUtils.isEmpty(cancelButtonTitle) && !TextUtils.isEmpty(okButtonTitle)) {
                buttonConfig = new DialogConfirmButton(context, okButtonTitle, cancelButtonTitle, listener);
            } else {
                buttonConfig = new DialogCancelButton(context, listener, cancelButtonTitle);
            }

            return builder.header(header).customView(viewWrapper == null ? null : new DialogCustomView(context, viewWrapper)).buttonConfig(buttonConfig).cancelable(Boolean.valueOf(cancelable)).build().show(context);
        }
        return null;
    }

    /**
     * Closes the two earlier screens of the group flow, found by class name, if they still exist,
     * then asks the view to finish this one. A completed save therefore leaves the whole flow.
     */
    public void finishActivity() {
        Activity activity = ActivityFinder.findActivity("com.tuya.smart.lighting.group.ui.view.GroupMainDeviceActivity");
        Activity activity2 = ActivityFinder.findActivity("com.tuya.smart.lighting.group.ui.view.GroupDeviceTypeActivity");
        if (activity != null) {
            activity.finish();
        }
        if (activity2 != null) {
            activity2.finish();
        }
        mView.finishActivity();
    }
    /**
     * Shows a non-cancelable dialog with only a title and one button labelled with the confirm
     * text. Its confirm handler sets RESULT_OK and finishes only this screen, unlike
     * finishActivity.
     */
    public void showOperateFailDialog(ArrayList<ComplexDeviceBean> beans) {
        L.d(TAG, "showOperateFailDialog");
        showCustomDialog(mActivity, mActivity.getString(R.string.group_save_fail), "", mActivity.getString(R.string.ty_alert_confirm), "", false, null, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object object) {
                mActivity.setResult(Activity.RESULT_OK);
                mView.finishActivity();
                return false;
            }

            @Override
            public boolean onCancel(Object object) {
                return false;
            }
        });
    }


    /**
     * Replaces the area id and name and restarts paging at 1. When the first page of the new area
     * arrives, refreshList clears all edit state.
     */
    public void switchArea(SimpleAreaBean simpleAreaBean) {
        mAreaId = simpleAreaBean.getAreaId();
        areaName = simpleAreaBean.getName();
        offsetKey = 1;
        getData(true);
    }

    /**
     * With isFirstCall true the list is replaced and edit state is reset. With false the page is
     * appended.
     */
    public void getData(boolean isFirstCall){
        mView.loadStart();
        if (mGroupType == 2||mGroupType == 3) {
            queryRemoteMatchedDeviceList(isFirstCall);
        }
    }
    /**
     * Increments before querying so the request asks for the next page. If that query fails the
     * increment is undone: a failed request for page 4 moves offsetKey from 4 back to 3, so the
     * next loadMore asks for 4 again.
     */
    public void loadMore(){
        offsetKey +=1;
        if (mGroupType == 2||mGroupType == 3) {
            queryRemoteMatchedDeviceList(false);
        }
    }

    /**
     * Serializes the area id, both filters and mType into the ext params JSON with fastjson, then
     * requests one page of devices matched to the remote. Each result is reduced to a
     * GroupDeviceBean that keeps only checked state, id, icon and name.
     */
    public void queryRemoteMatchedDeviceList(boolean isFirstCall) {
        loading = true;
        QueryExtentParamsBean paramsBean = new QueryExtentParamsBean(mAreaId,pccs,categories,0,mType);
        String ext_params = JSON.toJSONString(paramsBean);
        TuyaCommercialLightingArea.newAreaInstance(LightingProjectManager.getInstance().getFamilyId(), mAreaId).getRemoteDeviceList(mDevId, mCategoryCode, ext_params, limit, String.valueOf(offsetKey), new ITuyaResultCallback<SceneMatchedDeviceBean>() {
            @Override
            public void onSuccess(SceneMatchedDeviceBean result) {
                // A null result ends the query without touching the list or the view.
                if (result == null) {
                    loading = false;
                    return;
                }
                List<GroupDeviceBean> complexDeviceBeans = new ArrayList<>();
                for (RemoteControlDeviceBean deviceBean : result.getList()) {
                    GroupDeviceBean groupDeviceBean = new GroupDeviceBean();
                    groupDeviceBean.setChecked(deviceBean.isChecked());
                    groupDeviceBean.setDevId(deviceBean.getDeviceInfo().getDevId());
                    groupDeviceBean.setIconUrl(deviceBean.getDeviceInfo().getIconUrl());
                    groupDeviceBean.setName(deviceBean.getDeviceInfo().getName());
                    complexDeviceBeans.add(groupDeviceBean);
                }

                // The first page goes through refreshList, which resets all edit state. Later
                // pages are appended through updateDeviceList. Both add the checked entries to
                // mEditOriginalDeviceIds.
                if (isFirstCall) {
                    refreshList(complexDeviceBeans);
                } else {
                    updateDeviceList(complexDeviceBeans);
                }

                mView.setAreaName(areaName);
                // The count is the server total, not the number loaded so far. It can read "(57)"
                // after only the first 20 devices.
                mView.setDeviceNum("(" + result.getTotal() + ")");
                loading = false;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Only a later-page failure undoes loadMore's increment. A first-call failure
                // leaves offsetKey as it was, which is 1 after construction or switchArea.
                if (!isFirstCall) offsetKey -= 1;
                ToastUtils.showToast(mActivity, errorMessage);
                mView.loadFinish();
                loading = false;
            }
        });
    }

    /**
     * Always passes the message on to the base implementation after handling it. Codes 3 and 4 end
     * the removal step and start additions, and codes 1 and 2 end the addition step and save the
     * binding. The WHAT_ codes show an error toast, append a queried page, or close the flow.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Counts every pending addition as failed, so the following save sends only removals
            // that succeeded.
            case 1: {
                for (ComplexDeviceBean deviceBean : mEditToAddDeviceIds) {
                    mAddFailDeviceIds.add(deviceBean.getDevId());
                }
                syncZigBeeDeviceBindingChange();
                break;
            }
            // A server list replaces the accumulated one only when it is non-empty. The progress
            // counts removals plus additions, so 2 removed and 3 added shows "5/5".
            case 2: {
                Result mDefaultResult = (Result) msg.obj;
                ZigbeeGroupCreateResultBean groupCreateResultBean = (ZigbeeGroupCreateResultBean) mDefaultResult.getObj();
                if (groupCreateResultBean != null) {
                    if (groupCreateResultBean.getSuccess() != null && groupCreateResultBean.getSuccess().size() > 0) {
                        mAddSuccessDeviceIds.clear();
                        mAddSuccessDeviceIds.addAll(groupCreateResultBean.getSuccess());
                    }
                    if (groupCreateResultBean.getFailure() != null && groupCreateResultBean.getFailure().size() > 0) {
                        mAddFailDeviceIds.clear();
                        mAddFailDeviceIds.addAll(groupCreateResultBean.getFailure());
                    }
                }
                mTvOperateProgress.setText(String.format(mMsgOperateProgress, (mDelSuccessDeviceIds.size() + mAddSuccessDeviceIds.size()) + ""));
                syncZigBeeDeviceBindingChange();
                break;
            }
            // Counts every pending removal as failed, then runs the additions anyway.
            case 3: {
                for (ComplexDeviceBean deviceBean : mEditToDeleteDeviceIds) {
                    mDelFailDeviceIds.add(deviceBean.getDevId());
                }
                operateAddZigBeeDevice();
                break;
            }
            case 4: {
                Result mDefaultResult = (Result) msg.obj;
                ZigbeeGroupCreateResultBean groupCreateResultBean = (ZigbeeGroupCreateResultBean) mDefaultResult.getObj();
                if (groupCreateResultBean != null) {
                    if (groupCreateResultBean.getSuccess() != null && groupCreateResultBean.getSuccess().size() > 0) {
                        mDelSuccessDeviceIds.clear();
                        mDelSuccessDeviceIds.addAll(groupCreateResultBean.getSuccess());
                    }
                    if (groupCreateResultBean.getFailure() != null && groupCreateResultBean.getFailure().size() > 0) {
                        mDelFailDeviceIds.clear();
                        mDelFailDeviceIds.addAll(groupCreateResultBean.getFailure());
                    }
                }
                // Only removals have finished at this point, so the count covers them alone. 2
                // removed out of 5 changes shows "2/5".
                mTvOperateProgress.setText(String.format(mMsgOperateProgress, mDelSuccessDeviceIds.size() + ""));
                operateAddZigBeeDevice();
                break;
            }

            case WHAT_QUERY_DEVICES_FAILURE: {
                ToastUtils.showToast(mActivity, ((Result) msg.obj).getError());
                mView.loadFinish();
                break;
            }
            case WHAT_QUERY_DEVICES_SUCCESS: {
                // The message object must hold an ArrayList of GroupDeviceBean, and the page is
                // appended as a later page.
                ArrayList<GroupDeviceBean> groupDeviceBeans = (ArrayList<GroupDeviceBean>) ((Result) msg.obj).getObj();
                updateDeviceList(groupDeviceBeans);
                break;
            }

            case WHAT_ADD_GROUP_FAILURE: {
                ToastUtils.showToast(mActivity, ((Result) msg.obj).getError());
                break;
            }
            // Closes the flow first, then reports the new group id to the device service and makes
            // it the only cached group id. msg.obj must be a boxed Long for this cast.
            case WHAT_ADD_GROUP_SUCCESS: {
                finishActivity();
                long mGroupId = (long) msg.obj;
                DeviceServiceManager.onGroupAdd(mGroupId);
                GroupCacheUtils.clearCache();
                GroupCacheUtils.putGroupId(mGroupId);
                break;

            }
            case WHAT_EDIT_DEVICE_FAILURE: {
                ToastUtils.showToast(mActivity, ((Result) msg.obj).getError());
                break;
            }
            case WHAT_EDIT_DEVICE_SUCCESS: {
                finishActivity();
                break;
            }
            case WHAT_ADD_ZIGBEE_GROUP_FAILURE:
            case WHAT_DELETE_ZIGBEE_GROUP_FAILURE: {
                ToastUtils.showToast(mActivity, ((Result) msg.obj).getError());
                break;
            }
        }
        return super.handleMessage(msg);
    }


    /**
     * Appends a later page. The checked devices on it join mEditOriginalDeviceIds, so the original
     * set grows as pages load and holds only devices from loaded pages.
     */
    private void updateDeviceList(List<GroupDeviceBean> groupDeviceBeans) {
        if (groupDeviceBeans != null) {
            for (GroupDeviceBean deviceBean : groupDeviceBeans) {
                if (deviceBean.isChecked()) {
                    mEditOriginalDeviceIds.add(deviceBean);
                }
            }
        }
        mView.updateDeviceList(groupDeviceBeans);
        mView.loadFinish();
    }

    /**
     * Clears every selection, diff and result list before recording the checked devices of the
     * first page. No state from an earlier area or query reaches the next save.
     */
    private void refreshList(List<GroupDeviceBean> groupDeviceBeans) {
        if (null != mSelectedDeviceIds) {
            mSelectedDeviceIds.clear();
        }
        if (mSelectedDeviceBeans != null) {
            mSelectedDeviceBeans.clear();
        }
        mEditToDeleteDeviceIds.clear();
        mEditToAddDeviceIds.clear();
        mEditOriginalDeviceIds.clear();
        mAddSuccessDeviceIds.clear();
        mAddFailDeviceIds.clear();
        mDelSuccessDeviceIds.clear();
        mDelFailDeviceIds.clear();
        if (groupDeviceBeans != null) {
            for (GroupDeviceBean deviceBean : groupDeviceBeans) {
                if (deviceBean.isChecked()) {
                    mEditOriginalDeviceIds.add(deviceBean);
                }
            }
        }

        mView.refreshList(groupDeviceBeans);
        mView.loadFinish();

    }

    /**
     * Always reports the menu click as handled.
     */
    public boolean onMenuItemClick() {
        checkSelected();
        return true;
    }

    private void checkSelected() {
        List<ComplexDeviceBean> bindSelected = getSelectedDeviceIds();
        saveResult(bindSelected);
    }

    /**
     * The same devices as at load, in any order, change nothing and close the screen.
     */
    private void saveResult(List<ComplexDeviceBean> selectedComplexDeviceBeans) {
        // Comparison goes through the beans' equals and hashCode. The size check matters when the
        // sets match: a selection [A, A] against original [A] has equal sets but different sizes,
        // so it goes on to the diff.
        if (selectedComplexDeviceBeans.size() == mEditOriginalDeviceIds.size()
                && new HashSet<>(selectedComplexDeviceBeans).equals(new HashSet<>(mEditOriginalDeviceIds))) {
            finishActivity();
            return;
        }
        // filterGroupBean fills the to-add and to-delete lists that both operate paths read. For
        // other group types the diff is computed but nothing is sent.
        filterGroupBean(selectedComplexDeviceBeans);

        if(mGroupType == 2){
            operateSigMeshDevice();
        }else if(mGroupType == 3){
            operateZigBeeDevice();
        }
    }

    /**
     * Clears the result lists, sizes the progress dialog to the total number of changes, and runs
     * removals first. The chain continues in handleMessage, or goes straight to additions when
     * nothing is to be removed.
     */
    private void operateZigBeeDevice() {
        if (isPageFinishing()) {
            return;
        }
        mAddSuccessDeviceIds.clear();
        mAddFailDeviceIds.clear();
        mDelSuccessDeviceIds.clear();
        mDelFailDeviceIds.clear();
        // If the dialog cannot be set up, nothing is sent.
        if (!initDialog(mEditToAddDeviceIds.size() + mEditToDeleteDeviceIds.size())) {
            return;
        }
        mTvOperateProgress.setText(String.format(mMsgOperateProgress, "0"));
        mOperateProgressDialog.show();

        if (mEditToDeleteDeviceIds.size() > 0) {
            ArrayList<String> deviceIds = getDeleteDeviceIds();
            mZigbeeControllerGroupModel.removeDevicesFromGroup(mMeshId, mLocalId, deviceIds);
        } else {
            operateAddZigBeeDevice();
        }
    }

    /**
     * With no additions, the binding is saved at once from the removal results gathered so far.
     */
    private void operateAddZigBeeDevice() {
        if (mEditToAddDeviceIds.size() > 0) {
            ArrayList<String> deviceIds = getAddDeviceIds();
            mZigbeeControllerGroupModel.addDevicesToGroup(mMeshId, mLocalId, deviceIds);
        } else {
            syncZigBeeDeviceBindingChange();
        }
    }


    /**
     * Encodes the ids that succeeded as JSON arrays with org.json, such as ["a","b"]. A list with
     * no successes is sent as an empty string, not "[]", and no ext params are passed. On success
     * it dismisses the progress dialog on the UI thread, shows a toast, posts an EmptyHolder on
     * the SDK event bus and closes the flow. On error it only dismisses and shows a toast, so the
     * screen stays open.
     */
    public void syncZigBeeDeviceBindingChange() {
        String addDeviceIds = "";
        String deleteDeviceIds = "";
        if (mAddSuccessDeviceIds.size() > 0) {
            JSONArray ids = new JSONArray();
            for (String id : mAddSuccessDeviceIds) {
                ids.put(id);
            }
            addDeviceIds = ids.toString();
        }

        if (mDelSuccessDeviceIds.size() > 0) {
            JSONArray ids = new JSONArray();
            for (String id : mDelSuccessDeviceIds) {
                ids.put(id);
            }
            deleteDeviceIds = ids.toString();

        }
        TuyaCommercialLightingArea.newAreaInstance(LightingProjectManager.getInstance().getFamilyId(), mAreaId).saveRemoteDeviceBindRelation(mDevId, mCategoryCode, addDeviceIds, deleteDeviceIds, null, new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mOperateProgressDialog != null) {
                            mOperateProgressDialog.cancel();
                        }
                        ToastUtils.showToast(mActivity, mActivity.getString(R.string.success));
                        TuyaSmartSdk.getEventBus().post(new EmptyHolder());
                        finishActivity();
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (mOperateProgressDialog != null) {
                    mOperateProgressDialog.cancel();
                }
                ToastUtils.showToast(mActivity, errorMessage);
            }
        });
    }


    /**
     * Turns the pending additions and deletions into bare DeviceBeans and shows the progress
     * dialog. One second later it hands both lists to the mesh model in one operateGroup call.
     * Per-device callbacks post the reported sequence number as the done count. The finish
     * callback posts the fail list to syncSigMeshDeviceBindingChange and then closes the dialog.
     */
    public void operateSigMeshDevice() {
        if (isPageFinishing()) {
            return;
        }
        ArrayList<DeviceBean> addDevice = getAddDevice();
        ArrayList<DeviceBean> deleteDevice = getDeleteDevice();
        if (!initDialog(addDevice.size() + deleteDevice.size())) {
            return;
        }
        mTvOperateProgress.setText(String.format(mMsgOperateProgress, "0"));
        mOperateProgressDialog.show();
        //addOrDelete
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Checks again because the screen may have closed during the one-second delay.
                if (isPageFinishing()) {
                    return;
                }

                mMeshGroupDeviceListModel.operateGroup(mMeshLocalGroup, addDevice, deleteDevice, new IMeshOperateGroupListener() {
                    @Override
                    public void operateSuccess(DeviceBean bean, int sn) {
                        L.d(TAG, "operateSuccess bean:" + bean.getName() + "success " + sn);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The model's sn is shown as the done count, so sn 2 with 5
                                // changes reads "2/5"; failures advance it the same way.
                                mTvOperateProgress.setText(String.format(mMsgOperateProgress, sn + ""));
                            }
                        });
                    }

                    @Override
                    public void operateFail(DeviceBean bean, int sn) {
                        L.d(TAG, "operate Fail bean:" + bean.getName() + "success " + sn);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mTvOperateProgress.setText(String.format(mMsgOperateProgress, sn + ""));
                            }
                        });
                    }

                    @Override
                    public void operateFinish(final ArrayList<MeshGroupFailBean> failList) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                syncSigMeshDeviceBindingChange(failList);
                                if (failList != null) {
                                    for (MeshGroupFailBean meshGroupFailBean : failList) {
                                        L.e(TAG, "opera}teFinish fail:" + meshGroupFailBean.getName());
                                    }
                                }
                                if (mOperateProgressDialog != null) {
                                    mOperateProgressDialog.cancel();
                                }

                            }
                        });

                    }

                });

            }
        }, 1000);

    }


    /**
     * Each pending device whose id is not in the fail list counts as done. Failed additions and
     * deletions are left out of the JSON arrays, and the failed devices are turned into
     * ComplexDeviceBeans for the fail dialog. Unlike the Zigbee save, both arrays are always sent,
     * possibly as "[]".
     */
    public void syncSigMeshDeviceBindingChange(ArrayList<MeshGroupFailBean> failList) {
        mView.loadStart();

        JSONArray addDeviceIds = new JSONArray();
        JSONArray deleteDeviceIds = new JSONArray();

        final ArrayList<ComplexDeviceBean> failedBeans = new ArrayList<>();
        if (failList != null && !failList.isEmpty()) {
            HashSet<String> failSet = new HashSet<>();

            for (MeshGroupFailBean failBean : failList) {
                failSet.add(failBean.getDevId());
                ComplexDeviceBean complexDeviceBean = new ComplexDeviceBean();
                complexDeviceBean.setDevId(failBean.getDevId());
                complexDeviceBean.setName(failBean.getName());
                complexDeviceBean.setIconUrl(failBean.getIconUrl());
                failedBeans.add(complexDeviceBean);
            }

            for (ComplexDeviceBean bean : mEditToAddDeviceIds) {
                if (!failSet.contains(bean.getDevId())) {
                    addDeviceIds.put(bean.getDevId());
                }
            }
            for (ComplexDeviceBean bean : mEditToDeleteDeviceIds) {

                if (!failSet.contains(bean.getDevId())) {
                    deleteDeviceIds.put(bean.getDevId());
                }

            }

        } else {
            for (ComplexDeviceBean bean : mEditToAddDeviceIds) {
                addDeviceIds.put(bean.getDevId());
            }
            for (ComplexDeviceBean bean : mEditToDeleteDeviceIds) {
                deleteDeviceIds.put(bean.getDevId());
            }
        }

        // With 2 additions and 1 deletion, 3 failures mean all failed: the fail dialog is shown
        // and the server is not called. With 1 failure, the other 2 are saved.
        final boolean isFailAll = (mEditToAddDeviceIds.size() + mEditToDeleteDeviceIds.size()) == failedBeans.size();

        if (isFailAll) {
            showOperateFailDialog(failedBeans);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops the key when mType is null, which leaves "{}".
            jsonObject.put("type", mType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String extParams = jsonObject.toString();
        TuyaCommercialLightingArea.newAreaInstance(LightingProjectManager.getInstance().getFamilyId(), mAreaId).saveRemoteDeviceBindRelation(mDevId, mCategoryCode, addDeviceIds.toString(), deleteDeviceIds.toString(), extParams, new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                mView.loadFinish();
                // A false result keeps the screen open with a save-failed toast. A full success
                // closes the whole flow through finishActivity. A partial failure also shows the
                // success toast but finishes only this screen.
                if (result) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (failedBeans.isEmpty()) {
                                ToastUtils.showToast(mActivity, mActivity.getString(R.string.success));
                                finishActivity();
                            } else {
                                if (isFailAll) {
                                    showOperateFailDialog(failedBeans);
                                } else {
                                    ToastUtils.showToast(mActivity, mActivity.getString(R.string.success));
                                    mView.finishActivity();
                                }
                            }

                        }
                    });

                } else {
                    ToastUtils.showToast(mActivity, mActivity.getString(R.string.group_save_fail));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.showToast(mActivity, errorMessage);
                mView.loadFinish();
            }
        });

    }

    /**
     * Copies only name and id of each pending deletion into a new DeviceBean for the mesh
     * operation.
     */
    private ArrayList<DeviceBean> getDeleteDevice() {
        ArrayList<DeviceBean> groupDeviceBeans = new ArrayList<>();
        for (ComplexDeviceBean complexDeviceBean : mEditToDeleteDeviceIds) {
            DeviceBean bean = new DeviceBean();
            bean.name = complexDeviceBean.getName();
            bean.devId = complexDeviceBean.getDevId();
            groupDeviceBeans.add(bean);
        }
        return groupDeviceBeans;
    }


    /**
     * Copies only name and id of each pending addition into a new DeviceBean for the mesh
     * operation.
     */
    private ArrayList<DeviceBean> getAddDevice() {
        ArrayList<DeviceBean> groupDeviceBeans = new ArrayList<>();
        for (ComplexDeviceBean complexDeviceBean : mEditToAddDeviceIds) {
            DeviceBean bean = new DeviceBean();
            bean.name = complexDeviceBean.getName();
            bean.devId = complexDeviceBean.getDevId();
            groupDeviceBeans.add(bean);
        }
        return groupDeviceBeans;
    }


    /**
     * Plain ids of the pending deletions, for the Zigbee removal call.
     */
    private ArrayList<String> getDeleteDeviceIds() {
        ArrayList<String> deviceBeans = new ArrayList<>();
        for (ComplexDeviceBean complexDeviceBean : mEditToDeleteDeviceIds) {
            deviceBeans.add(complexDeviceBean.getDevId());
        }

        return deviceBeans;
    }

    /**
     * Plain ids of the pending additions, for the Zigbee add call.
     */
    private ArrayList<String> getAddDeviceIds() {
        ArrayList<String> deviceBeans = new ArrayList<>();
        for (ComplexDeviceBean complexDeviceBean : mEditToAddDeviceIds) {
            deviceBeans.add(complexDeviceBean.getDevId());
        }
        return deviceBeans;
    }

    /**
     * True when there is no view or activity, or the activity is finishing or destroyed. Both save
     * entry points check it before showing the dialog.
     */
    private boolean isPageFinishing() {
        return mView == null || mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed();
    }

    /**
     * Compares by List.contains, so the beans' equals decides matches. A bean that is selected but
     * not original is added, and one that is original but not selected is deleted: original [A, B]
     * and selected [B, C] give add [C] and delete [A].
     */
    private void filterGroupBean(List<ComplexDeviceBean> selectedComplexDeviceBeans) {
        mEditToAddDeviceIds.clear();
        mEditToDeleteDeviceIds.clear();

        //filter to add
        for (ComplexDeviceBean deviceBean : selectedComplexDeviceBeans) {
            if (!mEditOriginalDeviceIds.contains(deviceBean)) {
                mEditToAddDeviceIds.add(deviceBean);
            }
        }

        for (ComplexDeviceBean deviceBean : mEditOriginalDeviceIds) {
            if (!selectedComplexDeviceBeans.contains(deviceBean)) {
                mEditToDeleteDeviceIds.add(deviceBean);
            }
        }


    }

    /**
     * Rebuilds both selection lists from the view's selected items. Each item's tag must be a
     * GroupDeviceBean, or the cast throws.
     */
    private List<ComplexDeviceBean> getSelectedDeviceIds() {
        mSelectedDeviceIds = new ArrayList<>();
        mSelectedDeviceBeans = new ArrayList<>();
        for (HierarchyDataBean hierarchyDataBean : mView.getSelectedDeviceList()) {
            GroupDeviceBean complexDeviceBean = (GroupDeviceBean) hierarchyDataBean.getTag();
            mSelectedDeviceIds.add(complexDeviceBean.getDevId());
            mSelectedDeviceBeans.add(complexDeviceBean);
        }
        return mSelectedDeviceBeans;
    }

    /**
     * Recomputes the diff on every selection change and passes the pending add and delete counts
     * to the view. saveResult computes the diff again at save time.
     */
    public void onSelectedStatusChanged() {
        List<ComplexDeviceBean> newBindSelected = getSelectedDeviceIds();
        filterGroupBean(newBindSelected);
        mView.updateDeviceNumber(mEditToAddDeviceIds.size(), mEditToDeleteDeviceIds.size());
    }


    /**
     * Writes the new total into the progress format on every call but creates the dialog only
     * once. It returns false only when a newly created dialog has no window. The dialog cannot be
     * cancelled by the user, so it stays until a save callback cancels it.
     */
    public boolean initDialog(int total) {
        mMsgOperateProgress = "%s/" + total;
        if (mOperateProgressDialog == null) {
            mOperateProgressDialog = new Dialog(mActivity, ThemeResource.Style.TY_Progress_Dialog);
            Window window = mOperateProgressDialog.getWindow();

            if (window == null) {
                return false;
            }

            mOperateProgressDialog.setContentView(R.layout.bluemesh_dialog_progress);
            mTvOperateProgress = mOperateProgressDialog.findViewById(R.id.tvProgressTitle);
            mTvOperateProgress.setText(String.format(mMsgOperateProgress, "0"));
            mOperateProgressDialog.setCancelable(false);
            mOperateProgressDialog.setCanceledOnTouchOutside(false);
        }
        return true;
    }

}
