/*
 * Drives the lighting homepage by sitting between a LightingHomeDataModel, which calls back into
 * it as its listener, and an IHomepageControlView. The constructor builds the model, shows
 * loading, queries business domains and registers on the Tuya event bus. Most model callbacks post
 * a Runnable onto mHandler, and many of them end in refreshHomepage, which coalesces bursts into
 * one delayed requestCurrentProject. User actions are turned into UrlRouter pages with Bundle
 * extras keyed by project or area id. onDestroy clears mHandler, tears down the model and
 * unregisters from the event bus, undoing what the constructor set up.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.sdk.blelib.utils.BluetoothUtils;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.mvp.presenter.IPresenter;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.AreaSetting;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.bean.DeviceListChangedEvent;
import com.tuya.smart.lighting.bean.ProjectBean;
import com.tuya.smart.lighting.combo.bean.ComboStatus;
import com.tuya.smart.lighting.group.usecase.LightingAddPermissionUserCase;
import com.tuya.smart.lighting.homepage.base.module.ILightingDataListener;
import com.tuya.smart.lighting.homepage.base.module.event.AreaSyncEvent;
import com.tuya.smart.lighting.presenter.IHomepagePresenter;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaSigMeshGroupBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;
import com.tuya.smart.lighting.view.IHomepageControlView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.transfer_api.AbsTransferDeviceService;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class HomepagePresenter extends BasePresenter implements IPresenter, ILightingDataListener, AreaSyncEvent, IHomepagePresenter {

    /**
     * Created with this presenter as listener, so every data callback below comes from it; it is
     * also the source of the current project, its id and the area wrapper list, and onDestroy
     * destroys and releases it.
     */
    private LightingHomeDataModel dataModel;
    private AreaHostActivity activity;
    private IHomepageControlView view;
    private LightingAddPermissionUserCase addPermissionUseCase;
    private CheckPermissionUtils permissionUtils;

    /**
     * The event bus registration here is what delivers onEvent(DeviceListChangedEvent); it is
     * matched by the unregister in onDestroy. The loading shown here is hidden in the a(boolean)
     * callback once the model has data.
     */
    public HomepagePresenter(AreaHostActivity activity, IHomepageControlView view) {
        this.activity = activity;
        this.view = view;
        dataModel = new LightingHomeDataModel(this.activity, LightingPageType.TYPE_HOMEPAGE, this);
        addPermissionUseCase = new LightingAddPermissionUserCase();
        LoadingUtils.showLoading(activity);
        queryBizDomains();
        TuyaSdk.getEventBus().register(this);
        permissionUtils = new CheckPermissionUtils(activity);
    }

    /**
     * Returns true only when every check passes: API level at least JELLY_BEAN_MR2 with the BLE
     * feature, Bluetooth on, both location permissions accepted by permissionUtils.a, and the GPS
     * provider enabled. Each failing step starts its own remedy and returns false: a Bluetooth
     * enable request with code 224, the permission path with 222, or a dialog whose confirm opens
     * location settings with code 223. The only caller, checkMeshGroups, drops the result, so a
     * later pass is needed to see the new state.
     */
    private boolean checkBleAndLocation() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || !activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtils.showToast(activity, "This version not support bluetooth");
            return false;
        } else {
            // 237 is the value getBleState returns when BLE is supported but Bluetooth is off; 0
            // (no activity) and 235 fall through to the location checks.
            if (getBleState() == 237) {
                Intent enableBtIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                activity.startActivityForResult(enableBtIntent, 224);
                return false;
            } else {
                L.d("HomepageFragmentPresenter", "check location permission");
                // Short-circuit: if the coarse check returns false, the fine one is never called.
                if (!permissionUtils.a(Manifest.permission.ACCESS_COARSE_LOCATION, 222) || !permissionUtils.a(Manifest.permission.ACCESS_FINE_LOCATION, 222)) {
                    return false;
                }

                L.d("HomepageFragmentPresenter", "check location gps");
                if (!((LocationManager)activity.getSystemService("location")).isProviderEnabled("gps")) {
                    FamilyDialogUtils.a(this.activity, "Tip", "Please Open Gps Service", new FamilyDialogUtils.ConfirmListener() {
                        public void onConfirmClick() {
                            Intent enableGpsIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                            activity.startActivityForResult(enableGpsIntent, 223);
                        }
                    });
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Maps the adapter state to a code: 0 when there is no activity, 235 when BLE is unsupported,
     * 236 when Bluetooth is enabled and 237 when it is disabled.
     */
    private int getBleState() {
        if (this.activity == null) {
            return 0;
        } else if (!BluetoothUtils.isBleSupported()) {
            return 235;
        } else {
            return BluetoothUtils.isBluetoothEnabled() ? 236 : 237;
        }
    }

    /**
     * Acts only when the area has clients, at least one lighting client, quick switch status 1, is
     * not read-only and the current project type is not 1. For example, an area with clientCount 3
     * but lightingClientCount 0 shows no loading and sends no request. Both the success and error
     * callbacks hide the loading and call view.a(wrapper) with the same wrapper, so the returned
     * group info is not read here. isRefresh is not read.
     */
    public void refreshAreaMeshStatus(boolean isRefresh, AreaBeanWrapper wrapper) {
        if (wrapper != null && wrapper.getAreaBean() != null) {
            if (wrapper.getAreaBean().getClientCount() > 0) {
                if (wrapper.getAreaBean().getLightingClientCount() > 0) {
                    if (wrapper.getAreaBean().getQuickSwitchStatus() == 1) {
                        // With no current project loaded, the request is skipped, as in the
                        // a(boolean) callback.
                        if (!wrapper.getAreaBean().isReadOnly() && this.dataModel.getCurrentProject() != null && this.dataModel.getCurrentProject().getProjectType() != 1) {
                            LoadingUtils.showLoading(activity);

                            // The project id comes from the LightingProjectManager singleton, not
                            // from dataModel.
                            TuyaCommercialLightingArea.getLightingAreaManager().getAreaSigMeshGroupsInfo(LightingProjectManager.getInstance().b(), wrapper.getAreaBean().getAreaId(), new ITuyaResultCallback() {
                                public void onSuccess(Object o) {
                                    this.onMeshGroupsLoaded((AreaSigMeshGroupBean)o);
                                }

                                public void onMeshGroupsLoaded(AreaSigMeshGroupBean areaSigMeshGroupBean) {
                                    LoadingUtils.hideLoading();
                                    view.a(wrapper);
                                }

                                public void onError(String s, String s1) {
                                    LoadingUtils.hideLoading();
                                    view.a(wrapper);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Fire-and-forget: both outcomes are only logged, and nothing in the presenter waits on this
     * call.
     */
    private void queryBizDomains() {
        TuyaHomeSdk.getUserInstance().queryAllBizDomains(new IQurryDomainCallback() {
            public void onSuccess(String s) {
                LogUtils.log("HomepageFragmentPresenter", "queryAllBizDomails->onSuccess");
            }

            public void onError(String errorCode, String error) {
                LogUtils.log("HomepageFragmentPresenter", "queryAllBizDomails->onError:" + error);
            }
        });
    }

    /**
     * Only a project that dataModel reports as valid may add devices; otherwise a dialog is built
     * from the two string resources and nothing is routed.
     */
    public void onAddDeviceClick() {
        if (this.dataModel.isCurrentProjectValid()) {
            addDevice();
        } else {
            FamilyDialogUtils.b(this.activity, this.activity.getString(LightingR.StringRes.ty_member_not_operate), this.activity.getString(LightingR.StringRes.ty_contact_manager));
        }
    }

    /**
     * Loading is shown before the permission check and hidden in whichever callback fires. The
     * Function1 receives the alert info and shows it in a dialog, while the Function0 opens device
     * configuration. The Unit-typed returns are null.
     */
    public void addDevice() {
        LoadingUtils.showLoading(activity);
        AbsFamilyService familyService = (AbsFamilyService) ServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        this.addPermissionUseCase.checkAddDevicePermission(familyService.a(), new Function1() {
            @Override
            public Object invoke(Object o) {
                return onAlertInfo((ValidateAlertInfoBean) o);
            }

            public Unit onAlertInfo(ValidateAlertInfoBean alertInfoBean) {
                LoadingUtils.hideLoading();
                HomepagePresenter.this.showAddPermissionAlert(alertInfoBean);
                return null;
            }
        }, new Function0() {
            @Override
            public Object invoke() {
                return onPermissionGranted();
            }

            public Unit onPermissionGranted() {
                LoadingUtils.hideLoading();
                HomepagePresenter.this.openDeviceConfig();
                return null;
            }
        });
    }

    private void showAddPermissionAlert(ValidateAlertInfoBean alertInfoBean) {
        FamilyDialogUtils.b(this.activity, alertInfoBean.title, alertInfoBean.message);
    }

    /**
     * Sets -1 as the home id on the transfer service before routing to the "config_device" page.
     */
    private void openDeviceConfig() {
        ((AbsTransferDeviceService) ServiceManager.getInstance().getService(AbsTransferDeviceService.class.getName())).setHomeId(-1L);
        UrlRouter.execute(UrlRouter.makeUrl(this.activity, "config_device"));
    }

    /**
     * Debounce: removeCallbacksAndMessages(null) drops everything still queued on mHandler,
     * including runnables posted by the callbacks below, so only the last call in a burst runs.
     * For example, refreshHomepage(true) followed 200 ms later by refreshHomepage(false) leads to
     * a single requestCurrentProject(false), about 700 ms after the first call.
     */
    public void refreshHomepage(final boolean isSwitchArea) {
        this.mHandler.removeCallbacksAndMessages(null);
        this.mHandler.postDelayed(new Runnable() {
            public void run() {
                dataModel.requestCurrentProject(isSwitchArea);
            }
        }, 500L);
    }

    /**
     * The wrapper takes the requested state on success and the other one on error, so after an
     * error the UI shows the state the lights kept.
     */
    public void setAreaSwitch(final AreaBeanWrapper wrapper, final boolean isOpen) {
        // Both paths call view.b(), so the view is redrawn whether or not the request succeeded.
        this.dataModel.setAreaSwitch(this.dataModel.getCurrentProjectId(), wrapper, isOpen, new IResultCallback() {
            public void onError(String errorCode, String errorMessage) {
                wrapper.setSwitchOpen(!isOpen);
                HomepagePresenter.this.view.b();
            }

            public void onSuccess() {
                wrapper.setSwitchOpen(isOpen);
                HomepagePresenter.this.view.b();
            }
        });
    }

    /**
     * Delivered through the event bus registration made in the constructor; a device list change
     * triggers a refresh that is not an area switch.
     */
    @Override
    public void onEvent(DeviceListChangedEvent deviceListChangedEvent) {
        LogUtils.log("HomepageFragmentPresenter", "onEvent");
        this.refreshHomepage(false);
    }

    /**
     * The boolean that updateArea returns becomes isSwitchArea for the debounced refresh.
     */
    public void refreshArea(AreaBean areaBean) {
        this.refreshHomepage(this.dataModel.updateArea(areaBean));
    }

    /**
     * A null bean is ignored; otherwise the bean's own areaId is used for both the device list and
     * the view call.
     */
    public void openAreaFromBean(SimpleAreaBean bean) {
        if (bean == null) {
            return;
        }

        // type 2 areas and areas without sub-areas open the device list directly
        if (bean.getType() == 2 || bean.getAreas() == null || bean.getAreas().size() == 0) {
            openDeviceListForBean(false, false, bean);
        } else {
            this.view.a(bean.getAreaId(), false);
        }
    }

    /** A favourite opens like the same area in the list. */
    public void openFavorArea(AreaBean area) {
        openArea(new AreaBeanWrapper(area));
    }

    /**
     * Unlike openAreaFromBean, the area type and sub-areas are taken from the SimpleAreaBean that
     * dataModel holds for this id; if the model has no bean for it, the call does nothing.
     */
    public void openArea(AreaBeanWrapper wrapper) {
        if (wrapper != null && wrapper.getAreaBean() != null) {
            long areaId = wrapper.getAreaBean().getAreaId();
            SimpleAreaBean bean = this.dataModel.getSimpleAreaBean(areaId);
            if (bean == null) {
                return;
            }

            if (bean.getType() == 2 || bean.getAreas() == null || bean.getAreas().size() == 0) {
                this.openDeviceList(false, false, wrapper);
            } else {
                this.view.a(wrapper.getAreaBean().getAreaId(), false);
            }
        }
    }

    /**
     * With isProject true, the Bundle carries areaType 0 and the errorSelected flag under the key
     * "errorSeleted", with no area id. Otherwise it carries areaType 1 and the wrapper's areaId,
     * so the wrapper and its AreaBean must be non-null on that path. Both paths open
     * "page_project_device_list".
     */
    public void openDeviceList(boolean isProject, boolean errorSelected, AreaBeanWrapper wrapper) {
        Bundle bundle;
        if (isProject) {
            bundle = new Bundle();
            bundle.putInt("areaType", 0);
            bundle.putBoolean("errorSeleted", errorSelected);
            UrlRouter.execute(UrlRouter.makeUrl(this.activity, "page_project_device_list", bundle));
        } else {
            bundle = new Bundle();
            bundle.putInt("areaType", 1);
            bundle.putLong("areaId", wrapper.getAreaBean().getAreaId());
            UrlRouter.execute(UrlRouter.makeUrl(this.activity, "page_project_device_list", bundle));
        }

    }

    /**
     * Same Bundle layout as openDeviceList, with the area id read from a SimpleAreaBean instead of
     * a wrapper.
     */
    public void openDeviceListForBean(boolean isProject, boolean errorSelected, SimpleAreaBean bean) {
        Bundle bundle;
        if (isProject) {
            bundle = new Bundle();
            bundle.putInt("areaType", 0);
            bundle.putBoolean("errorSeleted", errorSelected);
            UrlRouter.execute(UrlRouter.makeUrl(this.activity, "page_project_device_list", bundle));
        } else {
            bundle = new Bundle();
            bundle.putInt("areaType", 1);
            bundle.putLong("areaId", bean.getAreaId());
            UrlRouter.execute(UrlRouter.makeUrl(this.activity, "page_project_device_list", bundle));
        }

    }

    /**
     * The area manage page gets only the current project id.
     */
    public void openAreaManage() {
        Bundle bundle = new Bundle();
        bundle.putLong("project_id", this.dataModel.getCurrentProjectId());
        UrlRouter.execute(UrlRouter.makeUrl(this.activity, "area_manage", bundle));
    }

    /**
     * Skips the call once the activity is finishing; any exception from the service lookup or the
     * call is printed and not rethrown.
     */
    public void openFamilyList() {
        if (this.activity != null && !this.activity.isFinishing()) {
            try {
                AbsFamilyListService familyListService = (AbsFamilyListService) ServiceManager.getInstance().getService(AbsFamilyListService.class.getName());
                familyListService.a(this.activity, this.activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // runs the BLE/location checks once any area holds a group of type 1
    private void checkMeshGroups() {
        // The nested do/while loops skip wrappers whose AreaBean is null or whose group list is
        // null or empty. Within an area, scanning stops at the first group of type 1; an area with
        // no such group moves the outer loop on. checkBleAndLocation runs at most once per call
        // and its result is not used. If no area holds a type 1 group, the method returns without
        // any check.
        Iterator wrapperIterator = this.dataModel.getAreaWrapperList().iterator();

        areaLoop:
        while(true) {
            AreaBeanWrapper wrapper;
            List groups;
            do {
                do {
                    do {
                        if (!wrapperIterator.hasNext()) {
                            return;
                        }

                        wrapper = (AreaBeanWrapper)wrapperIterator.next();
                    } while(wrapper.getAreaBean() == null);
                } while(wrapper.getAreaBean().getAreaGoups() == null);

                groups = wrapper.getAreaBean().getAreaGoups();
            } while(groups.size() == 0);

            Iterator groupIterator = groups.iterator();

            GroupBean bean;
            do {
                if (!groupIterator.hasNext()) {
                    continue areaLoop;
                }

                bean = (GroupBean)groupIterator.next();
            } while(bean.getType() != 1);

            this.checkBleAndLocation();
            return;
        }
    }

    /**
     * Clearing mHandler first cancels a pending debounced refresh, so requestCurrentProject cannot
     * run on the model after it is destroyed and released.
     */
    @Override
    public void onDestroy() {
        this.mHandler.removeCallbacksAndMessages(null);
        this.dataModel.onDestroy();
        this.dataModel.release();
        TuyaSdk.getEventBus().unregister(this);
        AbsFamilyListService familyListService = (AbsFamilyListService)ServiceManager.getInstance().getService(AbsFamilyListService.class.getName());
        familyListService.onDestroy();

    }

    @Override
    public void onEvent(AreaRefreshEvent areaRefreshEvent) {
        this.view.c();
    }

    /**
     * Needs a non-null wrapper with an AreaBean; the edit page gets both the project id and that
     * area id.
     */
    public void editArea(AreaBeanWrapper areaBean) {
        Bundle bundle = new Bundle();
        bundle.putLong("project_id", this.dataModel.getCurrentProjectId());
        bundle.putLong("current_area_id", areaBean.getAreaBean().getAreaId());
        UrlRouter.execute(UrlRouter.makeUrl(this.activity, "edit_area", bundle));
    }

    /**
     * Requests the project at once, without the 500 ms debounce or the queue clearing of
     * refreshHomepage.
     */
    public void reloadData() {
        this.dataModel.requestCurrentProject(false);
    }

    /**
     * Builds a new repository for each call. The success Function2 receives a ComboStatus and
     * alert info and picks the view method from the status; the error Function2 ignores its code
     * and message and calls view.l().
     */
    public void checkComboStatus() {
        (new LightingComboRepository()).fetchComboStatus(new Function2() {
            @Override
            public Object invoke(Object o, Object o1) {
                return onComboStatus((ComboStatus) o, (ValidateAlertInfoBean) o1);
            }

            public Unit onComboStatus(ComboStatus status, ValidateAlertInfoBean validateAlertInfoBean) {
                switch(status) {
                    case UNSELECTED:
                        HomepagePresenter.this.view.a(validateAlertInfoBean);
                        break;
                    case EXPIRED:
                        HomepagePresenter.this.view.b(validateAlertInfoBean);
                        break;
                    case NORMAL:
                        HomepagePresenter.this.view.c(validateAlertInfoBean);
                    default:
                        HomepagePresenter.this.view.l();
                }

                return null;
            }
        }, new Function2() {
            @Override
            public Object invoke(Object o, Object o1) {
                return onComboError((String) o, (String) o1);
            }

            public Unit onComboError(String code, String error) {
                HomepagePresenter.this.view.l();
                return null;
            }
        });
    }

    /**
     * New areas are requested with area_type 3 under the current project id.
     */
    public void addArea() {
        Bundle bundle = new Bundle();
        bundle.putLong("project_id", this.dataModel.getCurrentProjectId());
        bundle.putInt("area_type", 3);
        UrlRouter.execute(UrlRouter.makeUrl(this.activity, "add_area", bundle));
    }

    /**
     * The family id is not read; any such notification triggers a refresh that is not an area
     * switch.
     */
    @Override
    public void a(long familyId) {
        this.refreshHomepage(false);
    }

    @Override
    public void b(AreaSetting areaSetting) {
    }

    @Override
    public void b() {
    }

    /**
     * Posts to mHandler, which then queues the refresh 500 ms later, so the request runs two
     * handler hops after this callback.
     */
    @Override
    public void a(AreaSetting projectSetting) {
        this.mHandler.post(new Runnable() {
            public void run() {
                HomepagePresenter.this.refreshHomepage(false);
            }
        });
    }

    /**
     * A null setting is ignored. Otherwise the model's bean for that area is updated in place and
     * the list is redrawn with the current project's control mode turned into a String, without
     * going through refreshHomepage.
     */
    @Override
    public void c(final AreaSetting areaSetting) {
        this.mHandler.post(new Runnable() {
            public void run() {
                if (areaSetting != null) {
                    dataModel.updateAreaBean(areaSetting.getAreaId(), areaSetting);
                    HomepagePresenter.this.view.a(dataModel.getAreaWrapperList(), String.valueOf(dataModel.getCurrentProject().getControlMode()));
                }

            }
        });
    }

    @Override
    public void a() {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                HomepagePresenter.this.view.b(true);
            }
        });
    }

    /**
     * The main render after a project load; it is skipped entirely once the activity is finishing.
     * Loading is hidden and view.i() runs even when the current project is null, but the name,
     * list and mesh checks need a project. view.a(int) receives the area count minus one: three
     * wrappers give 2, and an empty list gives -1. A meshScan request then routes "meshAction"
     * with action "meshScan".
     */
    @Override
    public void a(final boolean meshScan) {
        if (this.activity != null && !this.activity.isFinishing()) {
            this.mHandler.post(new Runnable() {
                public void run() {
                    LoadingUtils.hideLoading();
                    HomepagePresenter.this.view.i();
                    HomeBean homeBean = HomepagePresenter.this.dataModel.getCurrentProject();
                    if (homeBean == null) {
                        return;
                    } else {
                        HomepagePresenter.this.view.a(homeBean.getName());
                        HomepagePresenter.this.view.a(HomepagePresenter.this.dataModel.getAreaWrapperList(), String.valueOf(HomepagePresenter.this.dataModel.getCurrentProject().getControlMode()));
                        HomepagePresenter.this.view.a(HomepagePresenter.this.dataModel.getAreaWrapperList().size() - 1);
                        HomepagePresenter.this.checkMeshGroups();
                        if (meshScan) {
                            UrlRouter.execute(UrlRouter.makeUrl(HomepagePresenter.this.activity, "meshAction").putString("action", "meshScan"));
                        }

                    }
                }
            });
        }
    }

    /**
     * A null list is forwarded to view.b as null rather than as an empty list.
     */
    @Override
    public void a(final List<? extends AreaBean> areas) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (areas != null) {
                    HomepagePresenter.this.view.b((List) areas);
                } else {
                    HomepagePresenter.this.view.b((List)null);
                }

            }
        });
    }

    /**
     * A non-null home calls view.b(false) and shows its name; a null home calls view.b(true)
     * instead.
     */
    @Override
    public void a(final HomeBean home) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (home != null) {
                    HomepagePresenter.this.view.b(false);
                    HomepagePresenter.this.view.a(home.getName());
                } else {
                    HomepagePresenter.this.view.b(true);
                }

            }
        });
    }

    /**
     * The switch-area refresh is queued first, and its delay means it runs after the checks below.
     * A current project id of 0 stops here. Otherwise, if the project exists and isByCurrentUser
     * is false, a dialog shows the removal message formatted with the project name, and its
     * confirm does nothing.
     */
    @Override
    public void a(final ProjectBean project) {
        this.mHandler.post(new Runnable() {
            public void run() {
                HomepagePresenter.this.refreshHomepage(true);
                if (HomepagePresenter.this.dataModel.getCurrentProjectId() == 0L) {
                    return;
                } else {
                    if (project != null && !project.isByCurrentUser()) {
                        FamilyDialogUtils.a(HomepagePresenter.this.activity, "", ResourceFormatter.format(MicroContext.getAppContext(), LightingR.StringRes.ty_remove_out_family, project.getProjectName()), new FamilyDialogUtils.ConfirmListener() {
                            public void onConfirmClick() {
                            }
                        });
                    }

                }
            }
        });
    }

    /**
     * Null or empty names are dropped, so the view keeps the last name it was given.
     */
    @Override
    public void a(final String name) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(name)) {
                    HomepagePresenter.this.view.a(name);
                }

            }
        });
    }

    /**
     * c, d, e, f and g all do the same thing: they post a refresh that is not an area switch, and
     * the debounce folds close calls into one request.
     */
    @Override
    public void c() {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                HomepagePresenter.this.refreshHomepage(false);
            }
        });
    }

    @Override
    public void d() {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                HomepagePresenter.this.refreshHomepage(false);
            }
        });
    }

    @Override
    public void e() {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                HomepagePresenter.this.refreshHomepage(false);
            }
        });
    }

    @Override
    public void f() {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                HomepagePresenter.this.refreshHomepage(false);
            }
        });
    }

    @Override
    public void g() {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                HomepagePresenter.this.refreshHomepage(false);
            }
        });
    }

    /**
     * The wrapper is not read; any area change posts a refresh with isSwitchArea true.
     */
    @Override
    public void a(AreaBeanWrapper areaBean) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                HomepagePresenter.this.refreshHomepage(true);
            }
        });
    }

    /**
     * Posted like the other callbacks, so view.b() runs from mHandler and not from the caller's
     * thread.
     */
    @Override
    public void h() {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                HomepagePresenter.this.view.b();
            }
        });
    }
}
