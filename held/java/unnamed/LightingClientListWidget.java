package unnamed;

import android.content.Context;
import android.view.View;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.transfer.lighting.api.IClientListChooseWidget;
import com.tuya.smart.transfer.lighting.api.IClientListDeleteWidget;
import com.tuya.smart.transfer.lighting.api.IClientListShownWidget;
import com.tuya.smart.transfer.lighting.api.OnDeleteModeDevListener;
import com.tuya.smart.transfer.lighting.api.OnEditNameListener;
import com.tuya.smart.transfer.lighting.api.OnLoadMoreListener;
import com.tuya.smart.transfer.lighting.api.OnSwitchListener;
import com.tuya.smart.transfer.lighting.bean.Label;
import com.tuya.smart.transfer.lighting.bean.Mode;
import com.tuya.smart.transfer.lighting.view.IClientListLocalView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Adapter that exposes a CategoryListView and its presenter through the choose, delete and shown
 * widget interfaces.
 */
public class LightingClientListWidget implements IClientListChooseWidget, IClientListDeleteWidget, IClientListShownWidget {
    private OnLoadMoreListener loadMoreListener;
    /**
     * The context is held weakly. After it is collected, contextRef.get() returns null, and a
     * rename dialog opened then would throw.
     */
    private WeakReference<Context> contextRef;
    private ClientListPresenter controller;
    private IClientListLocalView localView;
    public LightingClientListWidget(Context context, Mode mode) {
        contextRef = new WeakReference<>(context);
        // The view and the presenter are created from the same context read. Listeners are bound
        // last, once both exist.
        localView = new CategoryListView(contextRef.get(), mode);
        controller = new ClientListPresenter(contextRef.get(), localView);
        bindListeners();
    }

    private void bindListeners() {
        localView.setEditNameListener(new OnEditNameListener() {
            @Override
            public void onEditName(final String devId, String name) {
                FamilyDialogUtils.showInputDialog(contextRef.get(), contextRef.get().getResources().getString(AppR.string.ty_update_name),
                        "", "", name, new FamilyDialogUtils.SaveListener() {
                            @Override
                            public void onCancel() {

                            }
                            @Override
                            public boolean onConfirm(String name) {
                                controller.renameDevice(devId, name);
                                return true;
                            }
                        });
            }
        });
        localView.setOnSwitchListener(new OnSwitchListener() {
            @Override
            public void onSwitch(String devId, boolean state, String dpId) {
                controller.updateDeviceSwitch(devId, state, dpId);
            }
        });
        localView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(LightingDeviceListView view, String category, Label label) {
                // Load-more is forwarded to loadMoreListener. No shown code assigns that field, so
                // nothing is forwarded.
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(view, category, label);
                }
            }
        });
    }

    @Override
    public View getView(Context context) {
        return (View) localView;
    }

    @Override
    public void deleteDevices(List<DeviceBean> beans) {
        controller.deleteDevices(beans);
    }

    @Override
    public void destroy() {
        controller.onDestroy();
    }

    @Override
    public void setOnDeleteModeDevListener(OnDeleteModeDevListener listener) {
        localView.setOnDeleteModeDevListener(listener);
    }

    @Override
    public void hideLabels() {
        localView.hideLabels();
    }

    @Override
    public void enableNameEdit() {
        localView.enableNameEdit();
    }

    @Override
    public void enableChooseMode() {
        localView.enableChooseMode();
    }

    @Override
    public void exitEditMode() {
        controller.exitEditMode();
    }

    @Override
    public void setEditMode(boolean showOffline) {
        controller.setEditMode(showOffline);
    }

    @Override
    public void refreshData() {
        localView.refreshData();
    }

    /** Names become editable (tap to rename) when editable; they are not by default. */
    @Override
    public void setEditable(boolean editable) {
        if (editable) {
            enableNameEdit();
        }
    }

    /** The choose-all bar shows only in CHOOSE mode, so a delete widget has none to hide. */
    @Override
    public void hideSelectAll() {
    }

    /** DeleteWidgetFactory already makes this widget in NORMAL_DELETE mode. */
    @Override
    public void enableDeleteMode() {
    }

    /** The category list has no search bar. */
    @Override
    public void hideSearchBar() {
    }

    /** The bottom bar (choose all, next) shows only in CHOOSE mode. */
    @Override
    public void hideBottomBar() {
    }
}
