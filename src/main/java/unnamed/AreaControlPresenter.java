/*
 * Runs a screen that lists the sub-areas of one lighting area and lets the user switch, inspect
 * and edit them. The constructor resolves the target area from LightingHomeDataModel, sets the
 * title and queues a list request one second later. Data-model callbacks then arrive through the
 * listener overrides, which post onto the main thread to redraw the list, count, switch or title.
 * User actions go either through the data model, whose callbacks update the view, or through
 * UrlRouter to other pages. The areaId chosen by loadAreaData is the id that later requests and
 * routes use. onDestroy must be called to drop both handlers' queued work and the event bus
 * registration made in the constructor.
 */
package unnamed;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import com.tuya.sdk.blelib.utils.BluetoothUtils;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.IPresenter;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.AreaSetting;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.bean.DeviceListChangedEvent;
import com.tuya.smart.lighting.bean.ProjectBean;
import com.tuya.smart.lighting.homepage.base.module.ILightingDataListener;
import com.tuya.smart.lighting.homepage.base.module.event.AreaSyncEvent;
import com.tuya.smart.lighting.presenter.IAreaControlPresenter;
import com.tuya.smart.lighting.sdk.api.IAreaRequestListener;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaSigMeshGroupBean;
import com.tuya.smart.lighting.sdk.enums.AreaType;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;
import com.tuya.smart.lighting.view.IAreaControlView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class AreaControlPresenter implements IPresenter, ILightingDataListener,
        AreaSyncEvent, IAreaControlPresenter  {
    // Bluetooth states returned by getBluetoothState()
    private static final int STATE_NOT_SUPPORT_BLE = 235;
    private static final int STATE_ON = 236;
    private static final int STATE_OFF = 237;

    /**
     * Area whose list is shown. loadAreaData sets it only when the target area exists and has at
     * least one sub-area; otherwise it keeps its previous value, 0 at first. requestAreaList,
     * openAddArea, manageArea and the reload methods all read it.
     */
    private long areaId;
    /**
     * Chooses the title: true shows the parent·child path and passes true to showActionButton,
     * false shows the area name alone and passes false.
     */
    private boolean showPathTitle;
    /**
     * Id given to the constructor; loadAreaData resolves it again on each call, so a later call
     * picks up changes in the data model.
     */
    private long targetAreaId;
    private SimpleAreaBean currentArea;
    private LightingHomeDataModel dataManager;
    /**
     * Main-looper handler used by the listener overrides, so view updates run on the UI thread
     * whatever thread the data model calls from.
     */
    private Handler uiHandler=new Handler(Looper.getMainLooper());
    private IAreaControlView areaView;
    /**
     * Holds only the delayed request posted by scheduleRefresh, so clearing it to debounce never
     * drops the view updates queued on uiHandler.
     */
    private Handler refreshHandler = new Handler(Looper.getMainLooper());
    /**
     * Set once checkSigMeshGroups has found a group of type 1 and run the Bluetooth and location
     * checks; nothing shown resets it, so those prompts appear at most once per presenter.
     */
    private boolean bluetoothChecked = false;
    private CheckPermissionUtils permissionUtils;
    /**
     * Weak reference, so the presenter does not keep the activity alive; each use reads it again
     * with get().
     */
    private WeakReference<AreaHostActivity> activityRef;

    public AreaControlPresenter(AreaHostActivity activity, IAreaControlView areaView, long areaId,
                                boolean showPathTitle) {
        // Fields are assigned before the data model is built and loadAreaData runs, because
        // loadAreaData reads targetAreaId, showPathTitle and areaView.
        activityRef=new WeakReference<>(activity);
        this.areaView = areaView;
        this.targetAreaId = areaId;
        this.showPathTitle = showPathTitle;
        // The data model must exist before loadAreaData, which reads areas from it; the presenter
        // itself is passed as the third argument.
        dataManager=new LightingHomeDataModel(activityRef.get(),LightingPageType.TYPE_AREA_CONTROL_LIST,this);
        loadAreaData();
        // Registration makes the onEvent handlers receive events; onDestroy unregisters.
        TuyaSdk.getEventBus().register(this);
        permissionUtils=new CheckPermissionUtils(activityRef.get());
    }

    public void onStart() {

    }

    /**
     * Three outcomes. An unknown area leaves everything unchanged. An area with no sub-areas shows
     * its name and empty view 0 and stops the refresh spinner, without setting areaId or
     * requesting anything. Otherwise areaId is set, the title drawn, the empty view hidden and a
     * refresh scheduled.
     */
    public void loadAreaData() {
        currentArea =dataManager.getSimpleAreaBean(targetAreaId);
        if (currentArea == null) {
            return;
        }
        if (currentArea.getAreas() == null || currentArea.getAreas().size() <= 0) {
            areaView.getFragmentView().showMessage(currentArea.getName());
            areaView.showEmptyView(0);
            areaView.stopRefresh();
            return;
        }
        SimpleAreaBean tempBean = null;
        // Both branches keep the same area and id; only the title text and the flag passed to
        // showActionButton differ.
        if (!showPathTitle) {
            areaId = currentArea.getAreaId();
            tempBean = currentArea;
            areaView.getFragmentView().showActionButton(false, currentArea.getName());
        } else {
            tempBean = currentArea;
            areaView.getFragmentView().showActionButton(true, getAreaPathName());
            areaId = currentArea.getAreaId();
        }
        if (tempBean != null && tempBean.getAreas() != null && tempBean.getAreas().size() > 0) {
            areaView.hideEmptyView();
        }else{
            areaView.showEmptyView(1);
            areaView.stopRefresh();
        }
        // Loading appears now and the list request follows a second later; see scheduleRefresh.
        scheduleRefresh();
    }

    /**
     * Looks up the parent and the current area in the data model and joins their names with a
     * middle dot, e.g. parent "Floor 1" and area "Room A" give "Floor 1·Room A". If one lookup
     * returns null the other name is used alone, and if both do the result is empty.
     */
    private String getAreaPathName() {
        SimpleAreaBean parentArea =dataManager.getSimpleAreaBean(currentArea.getParentAreaId());
        SimpleAreaBean subArea =dataManager.getSimpleAreaBean(currentArea.getAreaId());
        if (parentArea == null && subArea == null) {
            return "";
        }
        if (parentArea == null) {
            return subArea.getName();
        } else if (subArea == null) {
            return parentArea.getName();
        }
        return parentArea.getName() + "·" + subArea.getName();
    }

    /**
     * Re-reads the full AreaBean for areaId and sets it as the data model's group area; h() runs
     * this just before reloadAreas.
     */
    private void reloadArea() {
        dataManager.setGroupAreaBean(dataManager.getAreaBean(areaId));
    }

    /**
     * Checks run in order and stop at the first failure, which returns false. They are: the BLE
     * hardware feature (toast), adapter off (system enable request with code 224), coarse then
     * fine location through permissionUtils with code 222, and the GPS provider (dialog whose
     * confirm opens location settings with code 223). True means every check passed.
     */
    private boolean checkBleAndLocation() {
        if (!activityRef.get().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtils.showToast(activityRef.get(), "This version not support bluetooth");
            return false;
        }
        int state=getBluetoothState();
        // Only the off state starts the enable request; the other values from getBluetoothState go
        // on to the permission checks.
        if (state==STATE_OFF) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activityRef.get().startActivityForResult(enableBtIntent, 224);
            return false;
        }
        L.d("HomepageFragmentPresenter", "check location permission");
        // Because of short-circuit order, the fine check runs only after the coarse one passes.
        if (!permissionUtils.a(Manifest.permission.ACCESS_COARSE_LOCATION, 222) ||
                !permissionUtils.a(Manifest.permission.ACCESS_FINE_LOCATION, 222)) {
            return false;
        }
        L.d("HomepageFragmentPresenter", "check location gps");
        LocationManager lm = (LocationManager) activityRef.get().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps) {
            FamilyDialogUtils.a(activityRef.get(), "Tip", "Please Open Gps Service", new FamilyDialogUtils.ConfirmListener() {
                @Override
                public void onConfirmClick() {
                    Intent intent1 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    activityRef.get().startActivityForResult(intent1, 223);
                }
            });
            return false;
        }
        return true;
    }


    /**
     * Maps the BluetoothUtils checks to the constants above, with unsupported taking precedence
     * over enabled; returns 0 once the activity has been collected.
     */
    private int getBluetoothState() {
        int state=STATE_OFF;
        if (activityRef.get()==null) {
            return 0;
        }
        if (!BluetoothUtils.isBleSupported()) {
            state= STATE_NOT_SUPPORT_BLE;
        }else if (BluetoothUtils.isBluetoothEnabled()) {
            state= STATE_ON;
        }else {
            state= STATE_OFF;
        }
        return state;
    }

    /**
     * Returns the areaId from loadAreaData, 0 if that has not yet resolved an area with sub-areas.
     */
    public long getAreaId2() {
        return areaId;
    }

    /**
     * Debounces refreshes: every call clears pending work on refreshHandler and posts a new
     * request, so three calls 200 ms apart send one request 1000 ms after the last call. The
     * loading dialog can throw BadTokenException when the window is no longer valid; the exception
     * is caught so the request is still scheduled.
     */
    public void scheduleRefresh(){
        try {
            LoadingUtils.showLoading(activityRef.get());
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
        refreshHandler.removeCallbacksAndMessages(null);
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestAreaList();
            }
        }, 1000);

    }

    /**
     * The presenter is passed as the callback, so results come back through its listener
     * overrides.
     */
    public void requestAreaList(){
        dataManager.requestAreaListById(areaId, this);
    }

    /**
     * The wrapper takes the requested state on success and the other one on error, so a refused
     * switch shows the state the lights kept.
     */
    public void setAreaSwitch(final AreaBeanWrapper wrapper,final boolean open){
        // The project id is read from the data model at call time.
        dataManager.setAreaSwitch(dataManager.getCurrentProjectId(), wrapper, open, new IResultCallback() {
            @Override
            public void onSuccess() {
                wrapper.setSwitchOpen(open);
                areaView.notifyListChanged();
            }

            @Override
            public void onError(String s, String s1) {
                wrapper.setSwitchOpen(!open);
                areaView.notifyListChanged();
            }
        });
    }

    /**
     * Device list changes go through the debounced refresh, so a burst of events yields one list
     * request with the loading indicator shown.
     */
    @Override
    public void onEvent(DeviceListChangedEvent event) {
        LogUtils.log("HomepageFragmentPresenter", "onEvent");
        scheduleRefresh();
    }

    /**
     * The target state is the inverse of the group wrapper's current state, read before the
     * request. On success it is written to the wrapper, the switch and, in local control mode,
     * every area row. On error nothing changes, so the switch keeps its old state.
     */
    public void toggleSwitch(){
        final boolean switchOpen=!dataManager.getGroupAreaWrapper().isSwitchOpen();
        dataManager.setAreaSwitch(dataManager.getCurrentProjectId(), dataManager.getGroupAreaWrapper(),
                !dataManager.getGroupAreaWrapper().isSwitchOpen(), new IResultCallback() {
            @Override
            public void onSuccess() {
                dataManager.getGroupAreaWrapper().setSwitchOpen(switchOpen);
                areaView.updateSwitchState(switchOpen);
                setAllAreasSwitch(switchOpen);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });

    }

    /**
     * Applies only when the current home exists and its control mode, as a string, equals the
     * LOCAL type; then every wrapper in the list takes the new state and the list is redrawn once.
     * A missing home or an empty list leaves the rows as they are.
     */
    private void setAllAreasSwitch(boolean switchOpen){
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(dataManager.getCurrentProjectId()).getHomeBean();
        if (homeBean == null || !TextUtils.equals(String.valueOf(homeBean.getControlMode()), ControlModeEnum.LOCAL.getType())) {
            return;
        }
        List<AreaBeanWrapper> groupList=dataManager.getAreaWrapperList();
        if (groupList==null||groupList.isEmpty()) {
            return;
        }
        for (AreaBeanWrapper tBean : groupList) {
            tBean.setSwitchOpen(switchOpen);
        }
        areaView.notifyListChanged();
    }

    /**
     * Requires a wrapper with an area bean. After fetching that area, one with sub-areas opens its
     * own detail list. One without opens the device list page: areaType 0 and the error flag when
     * viewAllDevices is set, otherwise areaType 1 and the area's id. The loading indicator shown
     * first is hidden on both success and error.
     */
    public void openAreaDeviceList(final boolean viewAllDevices, final boolean isError,
                                   final AreaBeanWrapper wrapper){
        if (wrapper==null||wrapper.getAreaBean()==null) {
            return;
        }
        final long tAreaId=wrapper.getAreaBean().getAreaId();
        LoadingUtils.showLoading(activityRef.get());
        dataManager.requestAreaBeanById(tAreaId, new ITuyaResultCallback<SimpleAreaBean>() {
            @Override
            public void onSuccess(SimpleAreaBean simpleAreaBean) {
                handleAreaBean(simpleAreaBean);
            }

            private void handleAreaBean(SimpleAreaBean bean) {
                LoadingUtils.hideLoading();
                if (bean.getAreas() != null && bean.getAreas().size() > 0) {
                    showAreaDetail(wrapper);
                } else {
                    if (viewAllDevices) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("areaType", 0);
                        bundle.putBoolean("errorSeleted", isError);
                        UrlRouter.execute(UrlRouter.makeRoute(activityRef.get(), "page_project_device_list", bundle));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("areaType", 1);
                        bundle.putLong("areaId", wrapper.getAreaBean().getAreaId());
                        UrlRouter.execute(UrlRouter.makeRoute(activityRef.get(), "page_project_device_list", bundle));
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LoadingUtils.hideLoading();
                ToastUtils.showErrorToast(activityRef.get(), errorMsg);
            }
        });
    }

    /**
     * The quick control dialog opens only when the area has clients and lighting clients, has
     * quick switch status 1, is not read-only, and the current project's type is not 1. For
     * example, an area with 3 clients but 0 lighting clients returns silently. For "all areas" the
     * group wrapper is used instead of the argument.
     */
    public void handleAreaClick(final boolean isAllArea, AreaBeanWrapper wrapper){
        if (isAllArea) {
            wrapper = dataManager.getGroupAreaWrapper();
        }
        if (wrapper == null || wrapper.getAreaBean() == null) {
            return;
        }
        if (wrapper == null || wrapper.getAreaBean().getClientCount() <= 0 || wrapper
                .getAreaBean().getLightingClientCount() <= 0 || wrapper
                .getAreaBean().getQuickSwitchStatus() != 1 || wrapper
                .getAreaBean().isReadOnly() ||dataManager.getCurrentProject()
                .getProjectType() == 1) {
            return;
        }
        final AreaBeanWrapper areaWrapper=wrapper;
        // A single area first fetches its sig mesh group info with loading shown, and the dialog
        // opens when that request ends, whether it succeeded or failed; the group wrapper path
        // opens the dialog at once.
        if (!isAllArea) {
            LoadingUtils.showLoading(activityRef.get());
            TuyaCommercialLightingArea.getLightingAreaManager().getAreaSigMeshGroupsInfo(LightingProjectManager.getInstance().b()
                    , wrapper.getAreaBean().getAreaId(), new ITuyaResultCallback<AreaSigMeshGroupBean>() {
                @Override
                public void onSuccess(AreaSigMeshGroupBean areaSigMeshGroupBean) {
                    handleSigMeshGroups(areaSigMeshGroupBean);
                }

                private void handleSigMeshGroups(AreaSigMeshGroupBean bean) {
                    LoadingUtils.hideLoading();
                    areaView.showAreaDpControlDialog(areaWrapper);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    LoadingUtils.hideLoading();
                    areaView.showAreaDpControlDialog(areaWrapper);
                }
            });
        } else {
            areaView.showAreaDpControlDialog(wrapper);
        }
    }

    /**
     * Routes to the add-area page with the current project id, area_type 2 and the presenter's
     * areaId.
     */
    public void openAddArea(){
        RouteBuilder intent = new RouteBuilder(activityRef.get(), "add_area");
        Bundle bundle = new Bundle();
        bundle.putLong("project_id", dataManager.getCurrentProjectId());
        bundle.putInt("area_type", 2);
        bundle.putLong("current_area_id", areaId);
        intent.putExtras(bundle);
        UrlRouter.execute(intent);
    }

    /**
     * Uses the cached full AreaBean when present. Otherwise, if a simple bean is known, it
     * requests the sub-areas of that area's parent, looks the area up again and then opens the
     * page. On error, or when neither bean is known, nothing opens.
     */
    public void manageArea(){
        AreaBean areaBean = dataManager.getAreaBean(areaId);
        if (areaBean == null) {
            SimpleAreaBean simpleAreaBean =dataManager.getSimpleAreaBean(areaId);
            if (simpleAreaBean!=null) {
                dataManager.requestSubAreaList(simpleAreaBean.getParentAreaId(), new IAreaRequestListener() {
                    @Override
                    public void onSuccess(List<AreaBean> areaBeans) {
                        AreaBean areaBean = dataManager.getAreaBean(areaId);
                        openAreaManagePage(areaBean);
                    }

                    @Override
                    public void onError(String s, String s1) {
                    }
                });
            }
        } else {
            openAreaManagePage(areaBean);
        }
    }

    /**
     * The route carries the current project id and the presenter's areaId.
     */
    private void openAreaManagePage(AreaBean areaBean) {
        Bundle bundle = new Bundle();
        bundle.putLong("project_id", dataManager.getCurrentProjectId());
        bundle.putLong("current_area_id", areaId);
        UrlRouter.execute(UrlRouter.makeRoute(activityRef.get(), "area_manage", bundle));
    }

    /**
     * Counts the wrappers, minus each whose area is UN_SUBAREA with no clients; e.g. five wrappers
     * including one empty UN_SUBAREA give 4. A null or empty list gives 0.
     */
    private int countVisibleAreas(List<AreaBeanWrapper> areaList) {
        int areaCount = 0;
        if (areaList != null && areaList.size() > 0) {
            areaCount = areaList.size();
            for (AreaBeanWrapper bean : areaList) {
                if (bean != null && bean.getAreaBean() != null && bean.getAreaBean().getAreaType() == AreaType.UN_SUBAREA && bean.getAreaBean().getClientCount() <= 0) {
                    areaCount--;
                }
            }
        }
        return areaCount;
    }

    /**
     * First ends the loading and pull-to-refresh indicators and runs the one-time BLE check, then
     * fetches the area. On success the view gets power state false for areaId, the full wrapper
     * list and the visible count. A null bean is ignored, and an error shows its message as a
     * toast.
     */
    private void reloadAreas() {
        LoadingUtils.hideLoading();
        areaView.stopRefresh();
        checkSigMeshGroups();
        dataManager.requestAreaBeanById(areaId, new ITuyaResultCallback<SimpleAreaBean>() {

            @Override
            public void onSuccess(SimpleAreaBean areaBean) {
                handleAreaBean(areaBean);
            }

            private void handleAreaBean(SimpleAreaBean areaBean) {
                if (areaBean == null) {
                    return;
                }
                areaView.updateAreaPower(areaId,false);
                areaView.updateAreaList(null, dataManager.getAreaWrapperList());
                areaView.updateAreaCount(countVisibleAreas(dataManager.getAreaWrapperList()));
            }

            @Override
            public void onError(String s, String s1) {
                ToastUtils.showErrorToast(activityRef.get(), s1);
            }
        });
    }

    /**
     * Scans every area's groups for type 1. The first hit runs checkBleAndLocation and sets the
     * flag whatever that returns. With no hit the flag stays false and the scan repeats on the
     * next reload.
     */
    private void checkSigMeshGroups(){
        if (bluetoothChecked) {
            return;
        }
        for (AreaBeanWrapper wrapper:dataManager.getAreaWrapperList()) {
            AreaBean areaBean=wrapper.getAreaBean();
            if (areaBean == null || areaBean.getAreaGoups() == null) {
                continue;
            }
            for (GroupBean group : areaBean.getAreaGoups()){
                if (group.getType() == 1) {
                    checkBleAndLocation();
                    bluetoothChecked = true;
                    return;
                }
            }
        }
    }

    /**
     * Stops queued UI callbacks and leaves the event bus so no callbacks reach a destroyed view.
     * refreshHandler is a separate handler that this also clears.
     */
    public void onDestroy() {
        refreshHandler.removeCallbacksAndMessages(null);
        dataManager.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);
        TuyaSdk.getEventBus().unregister(this);
        // Also calls onDestroy on the family list service found by class name through
        // ServiceManager.
        AbsFamilyListService service=(AbsFamilyListService) ServiceManager.getInstance().findServiceByName(AbsFamilyListService.class.getName());
        service.onDestroy();
    }

    /**
     * Unlike DeviceListChangedEvent, this asks the view itself to refresh instead of going through
     * the debounced request.
     */
    @Override
    public void onEvent(AreaRefreshEvent event) {
        areaView.refreshData();
    }

    /**
     * Uses the wrapper's own area id, not areaId, so this edits the tapped row's area; the wrapper
     * and its area bean must be non-null.
     */
    public void openEditArea(AreaBeanWrapper wrapper){
        Bundle bundle = new Bundle();
        bundle.putLong("project_id", dataManager.getCurrentProjectId());
        bundle.putLong("current_area_id", wrapper.getAreaBean().getAreaId());
        UrlRouter.execute(UrlRouter.makeRoute(activityRef.get(), "edit_area", bundle));
    }

    public void showAreaDetail(AreaBeanWrapper wrapper){
        areaView.openAreaControlList(wrapper);
    }

    @Override
    public void a(boolean z) {

    }

    /**
     * Reloads the list for the presenter's areaId.
     */
    @Override
    public void a(long id) {
        requestAreaList();
    }

    /**
     * Posts to the main thread, where reloadArea resets the group area before reloadAreas redraws
     * from the data model.
     */
    @Override
    public void h(){
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                reloadArea();
                reloadAreas();
            }
        });
    }

    @Override
    public void a(HomeBean homeBean) {

    }

    @Override
    public void a(AreaSetting setting) {

    }

    /**
     * On the main thread, a non-null setting is written into the data model under its own area id
     * and the list redrawn; null is ignored.
     */
    @Override
    public void c(AreaSetting setting) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (setting == null) {
                    return;
                }
                dataManager.updateAreaBean(setting.getAreaId(), setting);
                areaView.updateAreaList(null, dataManager.getAreaWrapperList());
            }
        });
    }

    @Override
    public void b(AreaSetting setting) {

    }

    /**
     * Shows a message dialog formatted with the project name when a non-null project is not by the
     * current user; its confirm does nothing. Projects by the current user show nothing.
     */
    @Override
    public void a(final ProjectBean projectBean) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (projectBean == null) {
                    return;
                }
                if (projectBean.isByCurrentUser()) {
                    return;
                }
                FamilyDialogUtils.a(activityRef.get(), "", ResourceFormatter.format(MicroContext.getAppContext(), LightingResources.StringRes.ty_remove_out_family, projectBean.getProjectName()), new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                    }
                });
            }
        });
    }

    @Override
    public void a(List<? extends AreaBean> list) {
    }

    /**
     * On the main thread a non-empty string becomes the view's title; null or empty is ignored.
     */
    @Override
    public void a(final String errorCode){
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(errorCode)) {
                    return;
                }
                areaView.updateTitle(errorCode);
            }
        });
    }

    @Override
    public void a() {

    }

    /**
     * Redraws the group switch from the data model's group wrapper on the main thread.
     */
    @Override
    public void b() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                areaView.updateAreaSwitch(dataManager.getGroupAreaWrapper());
            }
        });

    }

    /**
     * c, d, e, f and g each re-request the list for areaId directly, without the loading indicator
     * or the one-second delay of scheduleRefresh.
     */
    @Override
    public void c() {
        requestAreaList();
    }

    @Override
    public void d() {
        requestAreaList();
    }

    @Override
    public void e() {
        requestAreaList();
    }

    @Override
    public void f() {
        requestAreaList();
    }

    @Override
    public void g() {
        requestAreaList();
    }

    /**
     * Redraws the list on the main thread.
     */
    @Override
    public void a(AreaBeanWrapper wrapper) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                areaView.notifyListChanged();
            }
        });
    }
}
