/*
 * Drives the more-actions panel of a group pack, loading it through a lighting SDK instance and
 * routing the edit, dismiss and rename items. The pack cached by c() steers the choices. An empty
 * pack goes straight to a dismissal confirmation, a pack with devices gets a choice dialog, and an
 * unloaded pack blocks dismissal. Editing routes and renames are gated by the GROUP_SUB_EDIT code,
 * and a new name reaches an IGroupPanelMoreView directly or goes out as a handler message.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPack;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.panel.base.view.IGroupPanelMoreView;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.global.model.ISuccessCallback;

public class GroupPackMorePresenter extends GroupSubEditPresenter {

    /**
     * Kept so the editing route can forward all of the screen's extras unchanged.
     */
    private Intent intent;
    private final String groupPackId;
    /**
     * Null until c() succeeds; a(int) and showClearDialog rely on it to pick a dialog.
     */
    private GroupPackBean groupPack;
    private final ILightingGroupPack lightingGroupPack;
    private final long familyId;

    /**
     * The family id is read before the pack instance is created, since the instance is bound to
     * both that id and the pack id from the extra.
     */
    public GroupPackMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
        this.intent = intent;
        groupPackId = intent.getStringExtra("extra_group_pack_id");
        familyId = ((AbsFamilyService)ServiceManager.getInstance().getService(AbsFamilyService.class.getName())).a();
        lightingGroupPack = TuyaLightingKitSDK.getInstance().newGroupPackInstance(familyId, groupPackId);
    }

    @Override
    public void a(int item) {
        if(item == PanelResources.id.action_edit_group) {
            // When the pack is not loaded yet, the edit item falls through to the editing route
            // rather than the dismiss confirmation.
            if(groupPack != null && groupPack.getDeviceNum() <= 0) {
                a();
            } else {
                b();
            }
        } else if(item == PanelResources.id.action_group_dismiss) {
            // Dismissal is ignored until the pack is loaded, because the dialog choice depends on
            // its device count.
            if (groupPack == null) {
                return;
            }

            if (groupPack.getDeviceNum() <= 0) {
                a();
            } else {
                showClearDialog();
            }
        } else if(item == PanelResources.id.action_group_rename) {
            // null matches only the one-argument a(ISuccessCallback) inherited from
            // GroupSubEditPresenter, so renaming is gated by GROUP_SUB_EDIT.
            a(null);
        } else {
            super.a(item);
        }
    }

    @Override
    protected void b() {
        if (IdentityCacheManager.getInstance().isContainsCode("GROUP_SUB_EDIT")) {
            Bundle goBundle = intent.getExtras();
            UrlRouter.execute(UrlRouter.makeUrlBuilder(m, "group", goBundle));
        }
    }

    @Override
    public void c() {
        lightingGroupPack.getPackedGroupInfo(new ITuyaResultCallback<GroupPackBean>() {
            @Override
            public void onError(String errorCode, String errorMessage) {

            }
            @Override
            public void onSuccess(GroupPackBean result) {
                applyGroupPack(result);
            }
            private void applyGroupPack(GroupPackBean result) {
                groupPack = result;
                if (h_2 instanceof IGroupPanelMoreView) {
                    ((IGroupPanelMoreView) h_2).a(result.getDeviceNum());
                    ((IGroupPanelMoreView) h_2).a(result.getName());
                }
            }
        });
    }


    // Offers to dismiss the pack right away or to edit its devices first
    protected void showClearDialog() {

        // Guards against being called before c() has loaded the pack.
        if (groupPack == null) {
            return;
        }

        String dismissNow = m.getResources().getString(PanelResources.string.cl_group_clear_alert_title);
        String dismissNowTips = m.getResources().getString(PanelResources.string.cl_group_clear_alert_subtitle);
        String cancel = m.getResources().getString(PanelResources.string.cl_dismiss_now);
        String configNow = m.getResources().getString(PanelResources.string.cl_remove_device_from_group);
        FamilyDialogUtils.a(m, dismissNow, dismissNowTips, cancel, configNow, true, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object obj) {
                GroupPackMorePresenter.this.a();
                return true;
            }

            @Override
            public boolean onCancel(Object obj) {

                // The device count is checked again when the button is pressed, and the route also
                // needs GROUP_SUB_EDIT; either way the dialog closes.
                if (groupPack.getDeviceNum() > 0 && IdentityCacheManager.getInstance().isContainsCode("GROUP_SUB_EDIT")) {
                    Bundle goBundle = intent.getExtras();
                    UrlRouter.execute(UrlRouter.makeUrlBuilder(m, "group", goBundle));
                }

                return true;
            }
        });
    }

    @Override
    protected void a() {
        String tip = m.getResources().getString(PanelResources.string.group_dismiss);
        String title = m.getResources().getString(PanelResources.string.cl_group_dismiss_alert_title);
        String confirm = m.getResources().getString(PanelResources.string.ty_confirm);
        String cancel = m.getResources().getString(PanelResources.string.ty_cancel);
        FamilyDialogUtils.a(m, tip, title, confirm, cancel, true, false, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object obj) {
                lightingGroupPack.dismiss(new IResultCallback() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ToastUtils.showToast(m, m.getString(PanelResources.string.fail) + " " + errorMsg);
                    }
                    @Override
                    public void onSuccess() {
                        ToastUtils.showSuccessToast(m, m.getString(PanelResources.string.group_dismiss_success));
                        // On success the handler receives message 1013; failures show a toast with
                        // the error text instead.
                        mHandler.sendEmptyMessage(1013);
                    }
                });
                return true;
            }
            @Override
            public boolean onCancel(Object obj) {
                return true;
            }
        });
    }

    @Override
    protected void a(final String name, final ISuccessCallback successCallback) {
        L.i("PanelMorePresenter", "renameTitle");
        lightingGroupPack.renamePackedGroup(name, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.showToast(m, m.getString(PanelResources.string.fail) + " " + errorMessage);
            }
            @Override
            public void onSuccess() {
                // The caller's callback gets the new name first, before caches and views are
                // updated.
                if (successCallback != null) {
                    successCallback.a(name);
                }
                // The group cache is cleared and the stored name updated before the view is
                // refreshed.
                GroupCacheUtils.clearCache();
                GroupNameUpdater.updateName(l, name);

                ToastUtils.showToast(m, m.getString(PanelResources.string.success));
                Result res = new Result();
                res.obj = name;
                // A view that understands group packs is updated directly; any other view gets
                // message 1012 with the name as its Result object.
                if (h_2 instanceof IGroupPanelMoreView) {
                    ((IGroupPanelMoreView)h_2).a(name);
                } else {
                    mHandler.sendMessage(MessageFactory.getMessage(1012, res));
                }
                k = name;
            }
        });
    }
}
