/*
 * The constructor reads the screen's extras and starts the first load, so the view must already
 * accept calls. Each page passes through show, which adds the ids of devices already checked to
 * original. changed compares original with the view's selected rows to find the devices to add and
 * to remove, and both the counter and the save use that result. A save goes to the pack API with a
 * transfer listener or to the group plugin, where an edit adds and then removes in sequence. Every
 * request path ends in loadFinish, either through done or through an error toast.
 */
package com.tuya.smart.lighting.group.ui.persenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingGroupPack;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.lighting.group.ui.DeviceServiceManager;
import com.tuya.smart.lighting.group.ui.R;
import com.tuya.smart.lighting.group.ui.adapter.GroupAddFailListAdapter;
import com.tuya.smart.lighting.group.ui.view.GroupDeviceListActivity;
import com.tuya.smart.lighting.group.ui.view.IGroupDeviceListView;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.GroupDeviceListRespBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.DialogHelper;
import unnamed.LightingProjectManager;
import unnamed.ToastUtils;

/**
 * Picks the devices of a group pack (extra_group_type 1: a new pack in an area of a top category, with its
 * main device, or an existing pack) or of a group (a new one from a device, or an existing one). Devices
 * come in pages of 20; "next" saves the difference to the devices checked at load, after asking for the
 * name of a new group or pack, and lists the devices that failed.
 */
public class GroupDeviceListPresenter extends BasePresenter {
    private final Activity activity;
    private final IGroupDeviceListView view;
    private final long homeId;
    /**
     * True only when extra_group_type is exactly 1. Any other value, including a missing extra
     * (default 0), takes the group paths.
     */
    private final boolean pack;
    private String packId;
    /**
     * Not final: for an existing pack opened without an area, load fills areaId and topCategory
     * from the pack's info before listing devices.
     */
    private long areaId;
    private String topCategory;
    private final String mainDevId;
    private final long groupId;
    private final String devId;
    /**
     * Counts from 1. loadMore raises it before the request, and a failed request lowers it again.
     */
    private int page = 1;
    /**
     * Ids of devices that were checked when shown, gathered from every page so far. Nothing here
     * removes ids, so this set is the baseline the save compares against.
     */
    private final Set<String> original = new HashSet<>();

    public GroupDeviceListPresenter(Activity activity, IGroupDeviceListView view) {
        this.activity = activity;
        this.view = view;
        Intent intent = activity.getIntent();
        // Read once from the current project and used for every pack and group call.
        homeId = LightingProjectManager.getInstance().getCurrentProjectId();
        pack = intent.getIntExtra(GroupDeviceListActivity.EXTRA_GROUP_TYPE, 0) == 1;
        packId = intent.getStringExtra(GroupDeviceListActivity.EXTRA_GROUP_PACK_ID);
        areaId = intent.getLongExtra(GroupDeviceListActivity.EXTRA_AREA_ID, 0);
        topCategory = intent.getStringExtra(GroupDeviceListActivity.EXTRA_TOP_CATEGORY);
        mainDevId = intent.getStringExtra(GroupDeviceListActivity.EXTRA_MAIN_DEV_ID);
        groupId = intent.getLongExtra(GroupDeviceListActivity.EXTRA_GROUP_ID, 0);
        devId = intent.getStringExtra(GroupDeviceListActivity.EXTRA_DEV_ID);
        // Loads at once, so view calls such as loadStart may arrive before the constructor
        // returns.
        getData();
    }

    /**
     * A pack is new when packId is null or empty, and a group when groupId is 0, which is also the
     * value of a missing extra. For example, a pack opened with packId "" creates a new pack, and
     * a group with groupId 5 is edited.
     */
    private boolean adding() {
        return pack ? TextUtils.isEmpty(packId) : groupId == 0;
    }

    public void getData() {
        // Restarts at page 1 but keeps original, so ids gathered earlier stay in the baseline.
        page = 1;
        load();
    }

    public void loadMore() {
        page++;
        load();
    }

    private void load() {
        view.loadStart();
        // An existing pack needs its area and top category for the device query. When areaId is 0,
        // they are fetched first and load runs again, this time taking the next branch.
        if (pack && !adding() && areaId == 0) {
            TuyaCommercialLightingGroupPack.newGroupPackInstance(homeId, packId).getPackedGroupInfo(callback(info -> {
                areaId = info.getAreaId();
                topCategory = info.getTopCategory();
                load();
            }));
        } else if (pack) {
            // The filter is a JSON object whose only key is topCategory.
            String query = new JSONObject().fluentPut("topCategory", topCategory).toJSONString();
            // Pages of 20, with the page number sent as a String. For a new pack, packId is null
            // or empty here.
            TuyaCommercialLightingGroupPack.newGroupPackInstance(homeId, packId).getAvailableDevices2JoinGroupPack(
                    areaId, String.valueOf(page), 20, query, callback((GroupDeviceListRespBean resp) -> show(resp.getDevices())));
        } else if (!adding() && page == 1) {
            // An existing group's devices come in one request with no paging, so only page 1 asks.
            PluginManager.service(ITuyaGroupPlugin.class).newGroupModelInstance()
                    .getGroupDeviceList(homeId, groupId, null, callback(this::show));
        } else if (page == 1) {
            // A new group from a device: the devices that can join a group with it.
            TuyaCommercialLightingGroupPack.getGroupManager().getGroupDeviceList(0, 0, devId, null, callback(this::show));
        } else {
            // Group lists have no later pages: loadMore ends here with an empty list, and the view
            // still gets loadFinish.
            show(null);
        }
    }

    private void show(List<GroupDeviceBean> devices) {
        // A null result is treated as an empty page.
        List<GroupDeviceBean> list = devices == null ? Collections.<GroupDeviceBean>emptyList() : devices;
        for (GroupDeviceBean device : list) {
            // A device checked on page 3 joins the baseline when page 3 arrives.
            if (device.isChecked()) {
                original.add(device.getDevId());
            }
        }
        view.updateDeviceList(list);
        view.loadFinish();
        // Recounts after every page, because new rows can change both counts.
        onSelectedStatusChanged();
    }

    /**
     * With added true, returns rows selected now but absent from original; with false, rows in
     * original that are no longer selected. For example, original {A, B} with selection {B, C}
     * gives [C] to add and [A] to remove, in the order of getAllDeviceList.
     */
    private List<GroupDeviceBean> changed(boolean added) {
        Set<String> selected = new HashSet<>();
        for (HierarchyDataBean row : view.getSelectedDeviceList()) {
            // Each row's tag must be a GroupDeviceBean, as GroupDeviceListWidget sets it; any
            // other tag throws ClassCastException.
            selected.add(((GroupDeviceBean) row.getTag()).getDevId());
        }
        List<GroupDeviceBean> out = new ArrayList<>();
        for (HierarchyDataBean row : view.getAllDeviceList()) {
            GroupDeviceBean bean = (GroupDeviceBean) row.getTag();
            if (added ? selected.contains(bean.getDevId()) && !original.contains(bean.getDevId())
                    : !selected.contains(bean.getDevId()) && original.contains(bean.getDevId())) {
                out.add(bean);
            }
        }
        return out;
    }

    /** Shows how many devices the save would add and remove. */
    public void onSelectedStatusChanged() {
        // Type 1 while creating and 2 while editing. Both counts are computed either way.
        view.updateDeviceNumber(adding() ? 1 : 2, changed(true).size(), changed(false).size());
    }

    /** "Next": saves the changes (a new group or pack asks for its name first). */
    public void onMenuItemClick() {
        // Both lists are taken before the name dialog opens, so changes made while it is open are
        // not saved.
        final List<GroupDeviceBean> added = changed(true);
        final List<GroupDeviceBean> removed = changed(false);
        if (!adding()) {
            save(null, added, removed);
            return;
        }
        DialogHelper.showInputDialog(activity, activity.getString(R.string.cl_add_new_group), "", "", "",
                new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String name) {
                        // A null or empty name is refused by returning false, and nothing is
                        // saved.
                        if (TextUtils.isEmpty(name)) {
                            return false;
                        }
                        save(name, added, removed);
                        return true;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * name is non-null only when creating. A pack uses the manager's create or the pack's edit,
     * both with the same transfer listener. A group uses the plugin's create, or runs the add and
     * remove edits one after the other.
     */
    private void save(String name, List<GroupDeviceBean> added, List<GroupDeviceBean> removed) {
        view.loadStart();
        // This copy compiles because GroupDeviceBean is a subtype of ComplexDeviceBean, the type
        // the pack API takes.
        List<ComplexDeviceBean> add = new ArrayList<ComplexDeviceBean>(added);
        if (pack) {
            DefaultDeviceTransferListener listener = new DefaultDeviceTransferListener() {
                @Override
                public void onError(String error, String detail) {
                    view.loadFinish();
                    ToastUtils.showToast(activity, error);
                }

                @Override
                public void handleResult(TransferResultSummary summary) {
                    // A missing summary or cloud result counts as no failures, so the screen
                    // closes as successful.
                    List<String> failed = summary == null || summary.getUpdateDevicesByCloudResult() == null
                            ? null : summary.getUpdateDevicesByCloudResult().getFailed();
                    done(failed, added);
                }
            };
            if (name != null) {
                // The pack's home, area, name, devices, top category and main device, in the manager's order.
                TuyaCommercialLightingGroupPack.getGroupPackManager().createPackedGroup(homeId, areaId, name, add,
                        topCategory, mainDevId, listener);
            } else {
                TuyaCommercialLightingGroupPack.newGroupPackInstance(homeId, packId).editPackedGroup(add,
                        new ArrayList<ComplexDeviceBean>(removed), listener);
            }
        } else if (name != null) {
            List<String> ids = new ArrayList<>();
            for (GroupDeviceBean bean : added) {
                ids.add(bean.getDevId());
            }
            // Group creation reports no per-device failures. The new id is passed to
            // DeviceServiceManager.onGroupAdd, then done gets null and closes.
            PluginManager.service(ITuyaGroupPlugin.class).newGroupModelInstance().createNewGroup(homeId, name, "", ids,
                    callback(newId -> {
                        DeviceServiceManager.onGroupAdd(newId);
                        done(null, added);
                    }));
        } else {
            // Adds first, then removes, then closes. If adding fails, removal never runs; if
            // removal fails, the added devices stay added.
            edit(added, true, () -> edit(removed, false, () -> done(null, added)));
        }
    }

    private void edit(List<GroupDeviceBean> devices, boolean add, Runnable next) {
        // An empty list sends no request and moves straight on, so an edit that only removes skips
        // the add call.
        if (devices.isEmpty()) {
            next.run();
            return;
        }
        List<String> ids = new ArrayList<>();
        for (GroupDeviceBean bean : devices) {
            ids.add(bean.getDevId());
        }
        PluginManager.service(ITuyaGroupPlugin.class).newGroupModelInstance().editGroupDevices(groupId, add, ids,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse response, Boolean ok, String api) {
                        // A failure ends the chain: the spinner stops, the message is shown, and
                        // next never runs.
                        view.loadFinish();
                        ToastUtils.showToast(activity, response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, Boolean ok, String api) {
                        next.run();
                    }
                });
    }

    /** Closes with RESULT_OK, or first lists the devices that failed. */
    private void done(List<String> failed, List<GroupDeviceBean> devices) {
        view.loadFinish();
        // No failed ids, whether null or empty, means success: the screen closes with RESULT_OK.
        if (failed == null || failed.isEmpty()) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }
        ArrayList<ComplexDeviceBean> beans = new ArrayList<>();
        // Failed ids are matched against all loaded rows, so an id not on any loaded row is not
        // listed. Each tag is cast to ComplexDeviceBean, which a GroupDeviceBean satisfies.
        for (HierarchyDataBean row : view.getAllDeviceList()) {
            ComplexDeviceBean bean = (ComplexDeviceBean) row.getTag();
            if (failed.contains(bean.getDevId())) {
                beans.add(bean);
            }
        }
        GroupAddFailListAdapter adapter = new GroupAddFailListAdapter(activity);
        adapter.setData(beans);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        new AlertDialog.Builder(activity).setTitle(R.string.group_save_fail).setView(list)
                .setPositiveButton(R.string.got_it, (d, w) -> {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }).show();
    }

    /**
     * A one-method callback type, so lambdas can supply the success step of ITuyaResultCallback.
     */
    private interface Done<T> {
        void accept(T value);
    }

    /**
     * Wraps a success action. Every error, whether from a load or a save, stops the spinner and
     * shows the message.
     */
    private <T> ITuyaResultCallback<T> callback(final Done<T> done) {
        return new ITuyaResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                done.accept(result);
            }

            @Override
            public void onError(String code, String error) {
                // Only the pack list asks for pages past the first; a failed one is asked again.
                if (page > 1) page--;
                view.loadFinish();
                ToastUtils.showToast(activity, error);
            }
        };
    }
}
