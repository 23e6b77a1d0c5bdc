// Stand-in for the panel kit's DevPanelMorePresenter: the device "more" page's actions on the device named by the
// intent's "devId": g() renames it, h() shows its info rows (the app's DevInfoModelImpl),
// removeDevice() removes it after a confirmation,
// showDpPower() edits the rated power of its switch data points in the app's power list.
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.adapter.DpListPowerAdapter;
import com.tuya.smart.panel.base.bean.DpPowerBean;
import com.tuya.smart.panel.base.domain.DpPowerInteractor;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.bean.IMenuBean;

import java.util.List;

import unnamed.DevInfoModelImpl;
import unnamed.DevOtherInfoUpdater;
import unnamed.DpPowerInteractorImpl;

public class DevPanelMorePresenter extends PanelMorePresenter {
    public static final int ITEM_RENAME = 1;
    public static final int ITEM_INFO = 2;
    public static final int ITEM_REMOVE = 3;
    public static final int ITEM_POWER = 4;

    protected final String mDevId;

    public DevPanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
        mDevId = intent == null ? null : intent.getStringExtra("devId");
    }

    @Override
    public void a(int item) {
        if (item == ITEM_RENAME) {
            g();
        } else if (item == ITEM_INFO) {
            h();
        } else if (item == ITEM_REMOVE) {
            removeDevice();
        } else if (item == ITEM_POWER) {
            showDpPower();
        }
    }

    public DeviceBean getDevice() {
        return mDevId == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
    }

    /** Rename: asks for the new name and sends it to the device. */
    public void g() {
        DeviceBean device = getDevice();
        final EditText input = new EditText(mContext);
        input.setText(device == null ? "" : device.getName());
        new AlertDialog.Builder(mContext)
                .setTitle("Rename")
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) ->
                        TuyaHomeSdk.newDeviceInstance(mDevId).renameDevice(input.getText().toString(), toast(null)))
                .show();
    }

    /** Details: the rows of the app's device info model (code 2), growing as the signal answers; errors as toasts. */
    @SuppressWarnings("unchecked")
    public void h() {
        DeviceBean device = getDevice();
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(device == null ? mDevId : device.getName())
                .setMessage("…")
                .setPositiveButton(android.R.string.ok, null)
                .create();
        final DevInfoModelImpl model = new DevInfoModelImpl(mContext, new SafeHandler(Looper.getMainLooper(), msg -> {
            Result result = (Result) msg.obj;
            if (msg.what == 2) {
                StringBuilder text = new StringBuilder();
                for (IMenuBean row : (List<IMenuBean>) result.obj) {
                    text.append(row.getTitle()).append(": ").append(row.getValue()).append('\n');
                }
                dialog.setMessage(text.toString().trim());
            } else {
                Toast.makeText(mContext, result.error, Toast.LENGTH_SHORT).show();
            }
            return true;
        }));
        dialog.setOnDismissListener(d -> model.onDestroy());
        model.getDevInfo(mDevId);
        dialog.show();
    }

    /** Rated power: the app's power rows for the device's switch data points, saved when one was edited. */
    public void showDpPower() {
        final DpListPowerAdapter adapter = new DpListPowerAdapter(mContext);
        RecyclerView list = new RecyclerView(mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(adapter);
        final DpPowerInteractor interactor = new DpPowerInteractorImpl(new DevOtherInfoUpdater());
        interactor.getDpPower(mDevId, new DpPowerInteractor.GetDpPowerCallback() {
            @Override
            public void onSuccess(List<DpPowerBean> dpPowers) {
                adapter.setDpPowerBeans(dpPowers);
            }

            @Override
            public void onError() {
                Toast.makeText(mContext, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
        new AlertDialog.Builder(mContext)
                .setView(list)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (adapter.isChanged()) {
                        interactor.resetDpPower(adapter.getDisplayBeans(), new DpPowerInteractor.ResetDpPowerCallback() {
                            @Override
                            public void onSuccess() {
                                Toast.makeText(mContext, "Saved", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError() {
                                Toast.makeText(mContext, "Failed", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                })
                .show();
    }

    /** Remove: after a confirmation removes the device and closes the page. */
    public void removeDevice() {
        new AlertDialog.Builder(mContext)
                .setMessage("Remove this device?")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) ->
                        TuyaHomeSdk.newDeviceInstance(mDevId).removeDevice(toast(() -> {
                            if (mContext instanceof Activity) {
                                ((Activity) mContext).finish();
                            }
                        })))
                .show();
    }

    private IResultCallback toast(final Runnable onSuccess) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                mHandler.post(() -> Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onSuccess() {
                if (onSuccess != null) {
                    mHandler.post(onSuccess);
                }
            }
        };
    }
}
