/*
 * Reads the group id from the intent once, and the whole page works from that id. c() loads the
 * group from the SDK's data cache and hands its name and device count to the view. a(int) routes
 * the three menu items to editing, renaming or dismissing. Results of the SDK calls are posted to
 * mHandler as messages 1012 and 1013, and they reach the view or the Activity in handleMessage.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.lighting.group.ui.DeviceServiceManager;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IGroupPanelMoreView;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.global.model.ISuccessCallback;

/**
 * The "more" page of a group (intent extra extra_group_id): its name and device count, edit its devices,
 * rename it, dismiss it. Message 1012 carries a new name, 1013 closes the page after a dismissal.
 */
public class BasePanelMorePresenter extends PanelMorePresenter {
    /**
     * The context given to the constructor; it is cast to Activity only when the page closes.
     */
    protected Context m;
    /**
     * The group id from extra_group_id; it is 0 when the intent is null or lacks the extra.
     */
    protected long l;
    /**
     * The group's current name. c() sets it, and so does each successful rename; it is handed to
     * the rename dialog.
     */
    protected String k;
    /**
     * The view given to the constructor. It gets the name and the count only when it is an
     * IGroupPanelMoreView.
     */
    protected IPanelMoreView h_2;

    public BasePanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
        m = context;
        h_2 = view;
        l = intent == null ? 0 : intent.getLongExtra("extra_group_id", 0);
    }

    @Override
    public void a(int item) {
        // Ids that match none of the three items are ignored.
        if (item == PanelResources.id.action_edit_group) {
            b();
        } else if (item == PanelResources.id.action_group_rename) {
            e();
        } else if (item == PanelResources.id.action_group_dismiss) {
            a();
        }
    }

    /** Shows the group's name and device count. */
    @Override
    public void c() {
        GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(l);
        // Without a cached group, nothing is shown and k keeps its old value.
        if (group == null) {
            return;
        }
        k = group.getName();
        // A group with no device id list counts as 0 devices.
        if (h_2 instanceof IGroupPanelMoreView) {
            ((IGroupPanelMoreView) h_2).a(group.getDevIds() == null ? 0 : group.getDevIds().size());
            ((IGroupPanelMoreView) h_2).a(k);
        }
    }

    /** Dismisses the group after a confirmation. */
    protected void a() {
        FamilyDialogUtils.a(m, m.getString(PanelResources.string.group_dismiss),
                m.getString(PanelResources.string.cl_group_dismiss_alert_title),
                m.getString(PanelResources.string.ty_confirm), m.getString(PanelResources.string.ty_cancel),
                true, false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        // The group is dismissed only after the user confirms; cancelling only
                        // returns true.
                        PluginManager.service(ITuyaGroupPlugin.class).newGroupInstance(l).dismissGroup(new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                // On failure the page stays open, and a toast shows the fail
                                // string, a space and the SDK's error text.
                                ToastUtils.showToast(m, m.getString(PanelResources.string.fail) + " " + error);
                            }

                            @Override
                            public void onSuccess() {
                                // On success, the dissolved group's id goes to
                                // DeviceServiceManager before message 1013 closes the page.
                                DeviceServiceManager.onGroupDissolved(l);
                                mHandler.sendEmptyMessage(1013);
                            }
                        });
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }

    /** Edits the group's devices. */
    protected void b() {
        Bundle bundle = new Bundle();
        bundle.putLong("extra_group_id", l);
        UrlRouter.execute(UrlRouter.makeUrlBuilder(m, "group_panel_edit", bundle));
    }

    /** Renames the group. */
    protected void e() {
        // Passes no callback, so a successful rename only updates the name store, the view and k.
        a((ISuccessCallback) null);
    }

    /** Asks for the new name, then renames. */
    protected void a(final ISuccessCallback successCallback) {
        // k, the name last loaded or set, is handed to the dialog. The confirmed text goes to the
        // rename as it was typed.
        DialogHelper.showInputDialog(m, m.getString(R.string.rename), "", "", k, new FamilyDialogUtils.SaveListener() {
            @Override
            public boolean onConfirm(String name) {
                a(name, successCallback);
                return true;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    protected void a(final String name, final ISuccessCallback successCallback) {
        PluginManager.service(ITuyaGroupPlugin.class).newGroupInstance(l).renameGroup(name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.showToast(m, m.getString(PanelResources.string.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                // The optional callback hears of the new name first, before the name store and the
                // page.
                if (successCallback != null) {
                    successCallback.a(name);
                }
                GroupNameUpdater.updateName(l, name);
                // The name travels in a Result's obj, which handleMessage unwraps for message
                // 1012.
                Result res = new Result();
                res.obj = name;
                mHandler.sendMessage(MessageFactory.getMessage(1012, res));
                // k changes only on success, so a failed rename leaves the next dialog's starting
                // name as it was.
                k = name;
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 1012 needs an IGroupPanelMoreView and 1013 needs an Activity context; otherwise the
        // message falls through to the superclass.
        if (msg.what == 1012 && h_2 instanceof IGroupPanelMoreView) {
            ((IGroupPanelMoreView) h_2).a((String) ((Result) msg.obj).obj);
            return true;
        }
        // RESULT_OK is set before finish so the screen that opened this page sees it. Message 1013
        // is sent only after a successful dismissal.
        if (msg.what == 1013 && m instanceof Activity) {
            ((Activity) m).setResult(Activity.RESULT_OK);
            ((Activity) m).finish();
            return true;
        }
        return super.handleMessage(msg);
    }
}
