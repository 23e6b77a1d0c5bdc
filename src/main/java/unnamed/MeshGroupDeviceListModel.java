/*
 * operateGroupDevices flattens the add and delete lists into one step list, with the adds first
 * and a parallel list of flags. next then runs the steps in order, starting each one from the
 * previous step's callback. Failures are collected and handed to operateFinish after the last
 * step, and a failure does not stop the run. The group must be of the blue mesh group interface,
 * since it is cast to it.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.group.usecase.bean.MeshGroupFailBean;
import com.tuya.smart.group.usecase.callback.IMeshOperateGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds devices to a mesh group and removes others, one device at a time: each step is reported with its
 * running number, and the devices that failed come at the end.
 */
public class MeshGroupDeviceListModel {
    private final Context context;

    public MeshGroupDeviceListModel(Context context) {
        this.context = context;
    }

    public void operateGroup(ITuyaBlueMeshGroup group, List<DeviceBean> add, List<DeviceBean> delete,
                             IMeshOperateGroupListener listener) {
        // The same run, for a caller that already holds the mesh group type.
        operateGroupDevices(group, add, delete, listener);
    }

    public void operateGroupDevices(ITuyaGroup group, List<DeviceBean> add, List<DeviceBean> delete,
                                    IMeshOperateGroupListener listener) {
        // steps and adding stay index-aligned: adding.get(i) says whether steps.get(i) is added or
        // removed.
        List<DeviceBean> steps = new ArrayList<>();
        List<Boolean> adding = new ArrayList<>();
        // A null list counts as empty.
        for (DeviceBean bean : add == null ? new ArrayList<DeviceBean>() : add) {
            steps.add(bean);
            adding.add(true);
        }
        for (DeviceBean bean : delete == null ? new ArrayList<DeviceBean>() : delete) {
            steps.add(bean);
            adding.add(false);
        }
        // Example: add [A, B] and delete [C] give steps A, B, C with the flags true, true, false.
        next((ITuyaBlueMeshGroup) group, steps, adding, 0, new ArrayList<MeshGroupFailBean>(), listener);
    }

    private void next(final ITuyaBlueMeshGroup group, final List<DeviceBean> steps, final List<Boolean> adding,
                      final int index, final ArrayList<MeshGroupFailBean> fails, final IMeshOperateGroupListener listener) {
        // Also reached at once when both lists are empty, so operateFinish always comes, then with
        // an empty fail list.
        if (index >= steps.size()) {
            listener.operateFinish(fails);
            return;
        }
        final DeviceBean bean = steps.get(index);
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                MeshGroupFailBean fail = new MeshGroupFailBean();
                fail.setDevId(bean.getDevId());
                fail.setName(bean.getName());
                fail.setIconUrl(bean.getIconUrl());
                fails.add(fail);
                // The reported number is 1-based: the third step reports 3.
                listener.operateFail(bean, index + 1);
                next(group, steps, adding, index + 1, fails, listener);
            }

            @Override
            public void onSuccess() {
                listener.operateSuccess(bean, index + 1);
                next(group, steps, adding, index + 1, fails, listener);
            }
        };
        if (group == null) {
            // A null group fails every step through the same callback, so each device is reported
            // and listed as failed.
            callback.onError("-1", "no mesh group");
        } else if (adding.get(index)) {
            group.addDevice(bean.getDevId(), callback);
        } else {
            group.removeDevice(bean.getDevId(), callback);
        }
    }
}
