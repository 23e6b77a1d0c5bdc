/*
 * Keeps the area list and current-project state behind a lighting page. It turns lighting SDK area
 * data into AreaBeanWrapper entries and passes SDK events on to an ILightingDataListener. The
 * constructor takes the project manager singleton and registers a set of observers chosen by the
 * page type. Those observers read fresh area dps or project data and call back into the listener.
 * The public setters send switch, brightness, temperature, colour, scene and mode requests for an
 * area or group pack, always in the project given by getCurrentProjectId. areaWrapperList and
 * groupAreaWrapper are the shared state: convertAreaList rebuilds the list, updateAreaDps and the
 * update methods patch entries in place, and onDestroy unregisters what initObservers added.
 */
package unnamed;

import android.content.Context;

import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.AreaSetting;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.bean.AreaBeanDps;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper;
import com.tuya.smart.lighting.bean.ProjectBean;
import com.tuya.smart.lighting.homepage.base.module.ILightingDataListener;
import com.tuya.smart.lighting.homepage.base.module.ILightingDataModule;
import com.tuya.smart.lighting.homepage.base.module.IRequestAreaListListener;
import com.tuya.smart.lighting.project.manager.api.IProjectManager;
import com.tuya.smart.lighting.project.manager.api.OnCurrentProjectGetter;
import com.tuya.smart.lighting.project.manager.api.OnProjectChangeObserver;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.DeviceAreaObserver;
import com.tuya.smart.lighting.sdk.api.IAreaLevelsRequestListener;
import com.tuya.smart.lighting.sdk.api.IAreaRequestListener;
import com.tuya.smart.lighting.sdk.api.IAreaStatusChangedListener;
import com.tuya.smart.lighting.sdk.api.ILightingAreaObserverManager;
import com.tuya.smart.lighting.sdk.api.ILightingPower;
import com.tuya.smart.lighting.sdk.api.ILightingStandardAreaDpsManager;
import com.tuya.smart.lighting.sdk.api.OnAreaChangeObserver;
import com.tuya.smart.lighting.sdk.api.OnAreaSettingChangeObserver;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.UserPermissionData;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.AreaType;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * onDestroy is the teardown override that a page must call, so the SDK and device service drop the
 * observer objects held by this instance.
 */
public class LightingHomeDataModel implements IModel, ILightingDataModule {
    protected Context context;
    /**
     * Set by requestCurrentProject before the project callback fires, then handed to the
     * listener's a(boolean) when currentProjectGetter succeeds; it is true until the first
     * request.
     */
    private boolean requestCollection = true;

    private IProjectManager projectManager;
    private ILightingDataListener dataListener;
    /**
     * The constructor replaces this default, and initObservers reads it once to decide which
     * observers to register.
     */
    private LightingPageType pageType = LightingPageType.TYPE_HOMEPAGE;
    private AbsDeviceService deviceService;
    /**
     * Fetched once in the constructor and used both for registering in initObservers and for
     * unregistering in onDestroy, so both sides see the same manager.
     */
    private final ILightingAreaObserverManager areaObserverManager;
    private ILightingPower lightingPower;

    /**
     * Ordered area entries for the page. convertAreaList rebuilds it, addAreaWrapper appends to
     * it, updateAreaDps, updateAreaBean and updateArea patch it, and release empties it.
     * getAreaWrapperList hands out this same list, so callers see every later change.
     */
    private List<AreaBeanWrapper> areaWrapperList = new ArrayList<>();
    /**
     * Starts as a wrapper with no area bean, so the area-id checks in areaStatusListener and
     * updateAreaDps cannot match until setGroupAreaBean installs a real one.
     */
    private AreaBeanWrapper groupAreaWrapper = new AreaBeanWrapper();

    private AbsFamilyService familyService;

    /**
     * Field initializers run before this body, so every anonymous observer below already exists
     * when initObservers registers it. initProjectManager must run before initObservers, because
     * the homepage case calls projectManager.a(projectChangeObserver). pageType must be assigned
     * before initObservers, which branches on it.
     */
    public LightingHomeDataModel(Context context, LightingPageType pageType, ILightingDataListener dataListener) {
        this.context = context;
        areaObserverManager = TuyaLightingKitSDK.getInstance().getAreaObserverManager();
        this.pageType = pageType;
        this.dataListener = dataListener;
        initProjectManager();
        initObservers();
    }


    /**
     * Fetches the simple area list for the current project and passes success or error through
     * unchanged; areaWrapperList is not touched. listener is dereferenced inside the callback, so
     * it must not be null.
     */
    public void requestAreaList(IAreaLevelsRequestListener listener) {
        TuyaLightingKitSDK.getInstance().getLightingAreaManager().getAreaList(getCurrentProjectId(), new ITuyaResultCallback<List<SimpleAreaBean>>() {
            @Override
            public void onSuccess(List<SimpleAreaBean> result) {
                listener.onSuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                listener.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Registered through registerDeviceListener. Of its eight callbacks, only the three taking
     * device ids do anything: each logs and calls one listener method. The list and group
     * callbacks are empty.
     */
    private OnDeviceServiceListener deviceServiceListener = new OnDeviceServiceListener() {
        @Override
        public void a(List<DeviceBean> dev_list) {
        }

        @Override
        public void b(List<GroupBean> dev_list) {
        }

        @Override
        public void a(long groupId) {
        }

        @Override
        public void b(long groupId) {
        }

        // The ids and the group flag are dropped; the listener gets only the f() call.
        @Override
        public void a(List<String> deviceId, boolean isGroup) {
            LogUtils.log("HomeDataModule", "onDeviceAdd");
            if (dataListener != null) {
                dataListener.f();
            }
        }

        @Override
        public void a(String deviceId) {
            LogUtils.log("HomeDataModule", "onDeviceRemoved");
            if (dataListener != null) {
                dataListener.e();
            }
        }

        @Override
        public void a(String deviceId, String name) {
            LogUtils.log("HomeDataModule", "onDeviceNameChanged");
            if (dataListener != null) {
                dataListener.g();
            }
        }

        @Override
        public void a(long groupId, String name) {

        }

    };

    /**
     * Only the area id reaches the listener; the moved device ids and the type string are
     * discarded.
     */
    private DeviceAreaObserver deviceAreaObserver = new DeviceAreaObserver() {
        @Override
        public void onDeviceAreaChanged(List<String> deviceIds, String type, long areaId) {
            if (dataListener != null) {
                dataListener.a(areaId);
            }
        }
    };

    /**
     * Each callback builds a new AreaSetting holding the area id and just the one changed field,
     * leaving the others at their defaults. It then calls a different listener method (a, b or c),
     * so which method is called tells which field was set.
     */
    private OnAreaSettingChangeObserver areaSettingObserver = new OnAreaSettingChangeObserver() {
        @Override
        public void onAreaCollectionStatusChanged(long areaId, int status) {
            AreaSetting areaSetting = new AreaSetting();
            areaSetting.setAreaId(areaId);
            areaSetting.setCollectionStatus(status);
            if (dataListener != null) {
                dataListener.a(areaSetting);
            }
        }

        @Override
        public void onAreaCurrentBrightnessChanged(long areaId, int value) {
            AreaSetting areaSetting = new AreaSetting();
            areaSetting.setAreaId(areaId);
            areaSetting.setCurrentBrightness(value);
            if (dataListener != null) {
                dataListener.b(areaSetting);
            }
        }

        @Override
        public void onAreaQuickSwitchStatusChanged(long areaId, int status) {
            AreaSetting areaSetting = new AreaSetting();
            areaSetting.setAreaId(areaId);
            areaSetting.setQuickSwitchStatus(status);
            if (dataListener != null) {
                dataListener.c(areaSetting);
            }
        }
    };


    /**
     * Passed to projectManager.a by requestCurrentProject. On the callback with an id, it looks
     * the project up and stops with the listener's a() if the project is unknown. Otherwise it
     * rebuilds areaWrapperList from the project's areas before telling the listener, so the
     * listener already sees the new list.
     */
    private OnCurrentProjectGetter currentProjectGetter = new OnCurrentProjectGetter() {

        @Override
        public void a(long id, String name) {
            L.i("HomeDataModule", "onCurrentFamilyInfoGet-- id:" + id + "  name:" + name);
            HomeBean homeBean = TuyaLightingKitSDK.getInstance().getLightingProjectManager().getProjectById(id);
            if (homeBean == null) {
                if (dataListener != null) {
                    dataListener.a();
                }
                return;
            }
            // The project instance is keyed by the HomeBean's home id. A null area list is
            // allowed, because convertAreaList then just leaves the list empty.
            List<AreaBean> areaBeanList = TuyaLightingKitSDK.getInstance().newProjectInstance(homeBean.getHomeId()).getAreaBeanList();

            if (areaBeanList != null) {
                L.i("HomeDataModule", "areaBeanList.size=" + areaBeanList.size());
            } else {
                L.i("HomeDataModule", "areaBeanList.isEmpty");
            }
            convertAreaList(areaBeanList);
            if (dataListener != null) {
                dataListener.a(requestCollection);
                dataListener.a(homeBean.getCollectionList());
            }
        }

        // The no-argument callback reports false to the listener's a(boolean) and leaves the area
        // list as it was.
        @Override
        public void a() {
            if (dataListener != null) {
                dataListener.a(false);
            }
        }

    };

    private OnProjectChangeObserver projectChangeObserver = new OnProjectChangeObserver() {

        // First starts an asynchronous current-project request with collection enabled; its result
        // arrives later through currentProjectGetter. If the new project id is unknown, the
        // listener's a() is called and the steps after it are skipped. Otherwise it hands over the
        // HomeBean, registers this observer and the area change, status and setting observers
        // again through a freshly fetched observer manager, and routes a "meshAction" request with
        // action "meshScan".
        @Override
        public void onProjectSwitched(long id, String name) {
            LogUtils.log("HomeDataModule", "onFamilyShift");
            requestCurrentProject(true);
            HomeBean homeBean = TuyaLightingKitSDK.getInstance().getLightingProjectManager().getProjectById(id);
            if (homeBean == null) {
                if (dataListener != null) {
                    dataListener.a();
                }
                return;
            }
            if (dataListener != null) {
                dataListener.a(homeBean);
            }
            projectManager.a(projectChangeObserver);
            TuyaLightingKitSDK.getInstance().getAreaObserverManager().registerAreaChangeObserver(areaChangeObserver);
            TuyaLightingKitSDK.getInstance().getAreaObserverManager().registerAreaStatusChangedListener(areaStatusListener);
            TuyaLightingKitSDK.getInstance().getAreaObserverManager().registerAreaSettingChangeObserver(areaSettingObserver);
            UrlRouter.execute(UrlRouter.makeBuilder(context, "meshAction").putString("action", "meshScan"));
        }

        @Override
        public void onProjectChanged() {
            if (dataListener != null) {
                dataListener.a();
            }
        }

        // Packs the three event values into a ProjectBean so the listener receives them as one
        // object.
        @Override
        public void onProjectUpdated(long familyId, String familyName, boolean isByCurrentUser) {
            LogUtils.log("HomeDataModule", "onCurrentProjectRemoved");
            ProjectBean projectBean = new ProjectBean();
            projectBean.setByCurrentUser(isByCurrentUser);
            projectBean.setProjectId(familyId);
            projectBean.setProjectName(familyName);
            if (dataListener != null) {
                dataListener.a(projectBean);
            }
        }

        @Override
        public void onHomeNameChanged(String familyName) {
            if (dataListener != null) {
                dataListener.a(familyName);
            }
        }
    };

    /**
     * Every callback here works on the current project id at the moment the event arrives, not on
     * the project that was current at registration.
     */
    private IAreaStatusChangedListener areaStatusListener = new IAreaStatusChangedListener() {
        @Override
        public void onDpUpdate(final long areaId, String s) {
            updateAreaDps(getCurrentProjectId(), areaId, TuyaLightingKitSDK.getInstance().newAreaInstance(getCurrentProjectId(), areaId).getLightingStandardAreaDpsManagerInstance());
        }

        // Reacts only when the event is for the group area. powerStr is logged but not stored, and
        // the listener's b() is the only effect.
        @Override
        public void onAreaPowerUpdate(final long areaId, String powerStr) {
            LogUtils.log("HomeDataModule", "onAreaPowerUpdate->areaId:" + areaId + "   power:" + powerStr);
            if (groupAreaWrapper != null && groupAreaWrapper.getAreaBean() != null) {
                if (groupAreaWrapper.getAreaBean().getAreaId() == areaId) {
                    if (dataListener != null) {
                        dataListener.b();
                    }
                }
            }
        }

        // Updates the switch flag of the group wrapper in place. Entries in areaWrapperList with
        // the same area id are left unchanged by this event.
        @Override
        public void onAreaSwitchUpdate(long areaId, boolean switchStatus) {
            if (groupAreaWrapper != null && groupAreaWrapper.getAreaBean() != null) {
                if (groupAreaWrapper.getAreaBean().getAreaId() == areaId) {
                    LogUtils.log("HomeDataModule", "onAreaSwitchUpdate->groupAreaBean roomId:" + areaId + "  switchStatus:" + switchStatus);
                    groupAreaWrapper.setSwitchOpen(switchStatus);
                    if (dataListener != null) {
                        dataListener.b();
                    }
                }
            }
        }
    };

    private OnAreaChangeObserver areaChangeObserver = new OnAreaChangeObserver() {

        @Override
        public void onCreateArea(long familyId, long areaId, SimpleAreaBean areaBean) {
            // LightingProjectManager.getInstance() is the same singleton that initProjectManager
            // stores in projectManager, so this compares the event's project against the id that
            // getCurrentProjectId returns. Events for other projects are dropped.
            if (familyId != LightingProjectManager.getInstance().b()) {
                return;
            }

            if (dataListener != null) {
                dataListener.c();
            }
        }

        @Override
        public void onRemoveArea(long familyId, long pId, long areaId) {
            if (familyId != LightingProjectManager.getInstance().b()) {
                return;
            }

            if (dataListener != null) {
                dataListener.d();
            }
        }

        // Unlike create and remove, there is no project filter here. The area id comes from the
        // event's bean, not from the areaId argument. Areas missing from the SDK cache are
        // skipped.
        @Override
        public void onAreaInfoChanged(long familyId, long areaId, SimpleAreaBean areaBean) {
            AreaBean simpleAreaBean = TuyaLightingKitSDK.getInstance().newAreaInstance(getCurrentProjectId(), areaBean.getAreaId()).getCurrentAreaBeanCache();
            if (simpleAreaBean != null) {
                notifyAreaChanged(simpleAreaBean);
            }
        }
    };

    /**
     * Builds a fresh wrapper from the cached bean, reading live dps through toAreaWrapper. A null
     * wrapper or a wrapper without a bean stops the method before the listener is called.
     */
    private void notifyAreaChanged(AreaBean availableAreaBean) {
        AreaBeanWrapper wrapper = toAreaWrapper(availableAreaBean);
        if (wrapper == null || wrapper.getAreaBean() == null) {
            return;
        }

        if (!areaWrapperList.isEmpty()) {
            for (AreaBeanWrapper beanWrapper : areaWrapperList) {
                if (beanWrapper != null) {
                    if (beanWrapper.getAreaBean() != null) {
                        if (beanWrapper.getAreaBean().getAreaId() == wrapper.getAreaBean().getAreaId()) {
                            break;
                        }
                    }
                }
            }
        }


        // The listener receives the newly built wrapper, not an entry of areaWrapperList, and the
        // list itself is left unchanged.
        if (dataListener != null) {
            dataListener.a(wrapper);
        }
    }

    /**
     * An id of 0 for the project or the area makes this a no-op, as does a missing dps manager.
     * The group area takes priority: when it matches, only the group wrapper is updated and the
     * method returns before touching the list.
     */
    private void updateAreaDps(final long familyId, final long areaId, ILightingStandardAreaDpsManager lightingAreaDpsManager) {
        if (familyId == 0 || areaId == 0) {
            return;
        }

        if (lightingAreaDpsManager == null) {
            return;
        }

        // getAreaBean reads the area cache, and its result is null when the area is not cached.
        AreaBean logAreaBean = getAreaBean(areaId);
        LogUtils.log("HomeDataModule", areaStatusListener + "---updateAreaDps-->projectId:" + familyId + "  areaId:" + areaId + "  areaName:" + (logAreaBean != null ? logAreaBean.getName() : null));
        if (groupAreaWrapper != null) {
            if (groupAreaWrapper.getAreaBean() != null) {
                if (groupAreaWrapper.getAreaBean().getAreaId() == areaId) {
                    LogUtils.log("HomeDataModule", "updateAreaDps-->groupBean:" + areaId + "  switchStatus:" + lightingAreaDpsManager.getSwitchStatus());
                    setAreaDps(areaId, lightingAreaDpsManager, groupAreaWrapper);

                    if (dataListener != null) {
                        dataListener.b();
                    }
                    return;
                }
            }
        }

        // setAreaDps writes only to the entry whose id matches, but the listener's a(wrapper) is
        // called for every entry. For example, with three areas and an event for the second one,
        // all three are passed on and only the second has changed.
        for (AreaBeanWrapper nodeBean : areaWrapperList) {
            setAreaDps(areaId, lightingAreaDpsManager, nodeBean);

            if (dataListener != null) {
                dataListener.a(nodeBean);
            }
        }
    }

    /**
     * Copies the manager's current dps into the wrapper only when the area ids match. An area of
     * type ALL keeps its own switch flag, while its other fields are still overwritten. If a
     * getter throws, the exception is printed and the fields set before it keep their new values,
     * so one bad read does not stop the loop in updateAreaDps.
     */
    private void setAreaDps(long areaId, ILightingStandardAreaDpsManager lightingAreaDpsManager, AreaBeanWrapper nodeBean) {
        try {
            if (nodeBean != null && nodeBean.getAreaBean() != null) {
                if (nodeBean.getAreaBean().getAreaId() == areaId) {
                    if (nodeBean.getAreaBean().getAreaType() != AreaType.ALL) {
                        nodeBean.setSwitchOpen(lightingAreaDpsManager.getSwitchStatus());
                    }
                    nodeBean.setAreaDpMode(lightingAreaDpsManager.getCurrentMode());
                    nodeBean.setTemperaturePercent(lightingAreaDpsManager.getTemperaturePercent());
                    nodeBean.setBrightness(lightingAreaDpsManager.getBrightPercent());
                    nodeBean.setCurrentSceneType(lightingAreaDpsManager.getSceneStatus());
                    nodeBean.setColorData(lightingAreaDpsManager.getColorData());
                    LogUtils.log("HomeDataModule", "setAreaDps->brightness:" + lightingAreaDpsManager.getBrightPercent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends without checking for duplicates or null. The entry stays until convertAreaList or
     * release clears the list.
     */
    public void addAreaWrapper(AreaBeanWrapper wrapper) {
        areaWrapperList.add(wrapper);
    }

    private void initProjectManager() {
        // The singleton held here is the same object the areaChangeObserver filters compare
        // against.
        projectManager = LightingProjectManager.getInstance();
        lightingPower = TuyaLightingKitSDK.getInstance().newPowerBusinessInstance();
    }

    /**
     * Looks the device service up by class name and registers the device listener right away. The
     * reference is kept so onDestroy can unregister the same listener.
     */
    public void registerDeviceListener() {
        deviceService = (AbsDeviceService) ServiceManager.getInstance().findService(AbsDeviceService.class.getName());
        deviceService.a(deviceServiceListener);
    }

    /**
     * Registrations by page type: the homepage gets the project observer plus status, change,
     * setting and device-area observers and the device listener. The area control list gets the
     * same set without the project observer. The device list also leaves out the setting observer.
     * The dp control dialog gets only the status listener. Any other type registers nothing;
     * familyService is looked up in every case.
     */
    private void initObservers() {
        familyService = (AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        if (pageType == LightingPageType.TYPE_HOMEPAGE) {
            projectManager.a(projectChangeObserver);
            areaObserverManager.registerAreaStatusChangedListener(areaStatusListener);
            areaObserverManager.registerAreaChangeObserver(areaChangeObserver);
            areaObserverManager.registerAreaSettingChangeObserver(areaSettingObserver);
            areaObserverManager.registerDeviceAreaObserver(deviceAreaObserver);
            registerDeviceListener();
        } else if (pageType == LightingPageType.TYPE_AREA_CONTROL_LIST) {
            areaObserverManager.registerAreaStatusChangedListener(areaStatusListener);
            areaObserverManager.registerAreaChangeObserver(areaChangeObserver);
            areaObserverManager.registerAreaSettingChangeObserver(areaSettingObserver);
            areaObserverManager.registerDeviceAreaObserver(deviceAreaObserver);
            registerDeviceListener();
        } else if (pageType == LightingPageType.TYPE_DEVICE_LIST) {
            areaObserverManager.registerAreaStatusChangedListener(areaStatusListener);
            areaObserverManager.registerAreaChangeObserver(areaChangeObserver);
            areaObserverManager.registerDeviceAreaObserver(deviceAreaObserver);
            registerDeviceListener();
        } else if (pageType == LightingPageType.TYPE_AREA_DP_CONTROL_DIALOG) {
            areaObserverManager.registerAreaStatusChangedListener(areaStatusListener);
        }
    }

    public void requestCurrentProject(boolean requestCollection) {
        L.i("HomeDataModule", "requestCurrentProjectInfo");
        // The flag must be stored before projectManager.a is called, because currentProjectGetter
        // reads it when its result arrives.
        this.requestCollection = requestCollection;
        projectManager.a(currentProjectGetter);
        fetchUserPermission();
    }

    /**
     * A project id of 0 counts as no project and skips the manager; any other id defers to
     * projectManager.d().
     */
    public boolean isCurrentProjectValid() {
        if (getCurrentProjectId() == 0) {
            return false;
        }

        return projectManager.d();
    }


    /**
     * The familyId argument is not used, and the project comes from getCurrentProjectId. wrapper
     * is dereferenced, so it must not be null. An absent area bean returns silently, without
     * calling the callback.
     */
    public void setAreaSwitch(long familyId, AreaBeanWrapper wrapper, boolean switchValue, IResultCallback callback) {
        if (wrapper.getAreaBean() == null) {
            return;
        }
        L.e("HomeDataModule", "setSwitch:" + switchValue);
        TuyaLightingKitSDK.getInstance().newAreaInstance(getCurrentProjectId(), wrapper.getAreaBean().getAreaId()).getLightingStandardAreaDpsManagerInstance().requestSwitchStatus(switchValue, callback);
    }

    /**
     * The group-pack setters also accept a null wrapper. In both the null-wrapper and null-bean
     * cases the callback is never called.
     */
    public void setGroupPackSwitch(long id, GroupPackBeanWrapper wrapper, boolean switchValue, IResultCallback callback) {
        if (wrapper == null || wrapper.getGroupPackBean() == null) {
            return;
        }
        TuyaLightingKitSDK.getInstance().newGroupPackDpsManager(getCurrentProjectId(), wrapper.getGroupPackBean()).requestSwitchStatus(switchValue, callback);
    }

    /**
     * Same request as setAreaSwitch, but the dps manager is taken in ControlModeEnum.REMOTE rather
     * than the default mode.
     */
    public void setAreaSwitchByCloud(final long familyId, AreaBeanWrapper wrapper, boolean switchValue, IResultCallback callback) {
        if (wrapper.getAreaBean() == null) {
            return;
        }
        L.e("HomeDataModule", "setSwitchByClound:" + switchValue);
        TuyaLightingKitSDK.getInstance().newAreaInstance(getCurrentProjectId(), wrapper.getAreaBean().getAreaId()).getLightingStandardAreaDpsManagerInstance(ControlModeEnum.REMOTE).requestSwitchStatus(switchValue, callback);
    }

    /**
     * Both log lines run before the null check, so skipped requests are logged too. value goes to
     * requestBrightPercent unchanged, with no range check here.
     */
    public void setAreaBrightness(long docId, AreaBeanWrapper wrapper, int value, IResultCallback callback) {
        LogUtils.log("HomeDataModule", "setBrightness->value:" + value);
        L.e("HomeDataModule", "setBrightness:" + value);
        if (wrapper.getAreaBean() == null) {
            return;
        }
        TuyaLightingKitSDK.getInstance().newAreaInstance(getCurrentProjectId(), wrapper.getAreaBean().getAreaId()).getLightingStandardAreaDpsManagerInstance().requestBrightPercent(value, callback);
    }

    public void setGroupPackBrightness(long id, GroupPackBeanWrapper wrapper, int value, IResultCallback callback) {
        if (wrapper == null || wrapper.getGroupPackBean() == null) {
            return;
        }
        TuyaLightingKitSDK.getInstance().newGroupPackDpsManager(getCurrentProjectId(), wrapper.getGroupPackBean()).requestBrightPercent(value, callback);
    }

    /**
     * The value is passed through as given; which range is valid is left to the dps manager.
     */
    public void setAreaTemperature(AreaBeanWrapper wrapper, int value, IResultCallback callback) {
        if (wrapper.getAreaBean() == null) {
            return;
        }
        L.e("HomeDataModule", "setAreaTemp:" + value);
        TuyaLightingKitSDK.getInstance().newAreaInstance(getCurrentProjectId(), wrapper.getAreaBean().getAreaId()).getLightingStandardAreaDpsManagerInstance().requestTemperaturePercent(value, callback);
    }

    public void setGroupPackTemperature(GroupPackBeanWrapper wrapper, int value, IResultCallback callback) {
        if (wrapper == null || wrapper.getGroupPackBean() == null) {
            return;
        }
        TuyaLightingKitSDK.getInstance().newGroupPackDpsManager(getCurrentProjectId(), wrapper.getGroupPackBean()).requestTemperaturePercent(value, callback);
    }

    /**
     * The colour string is forwarded as-is and is not parsed here.
     */
    public void setAreaColorData(AreaBeanWrapper wrapper, String value, IResultCallback callback) {
        if (wrapper.getAreaBean() == null) {
            return;
        }
        L.e("HomeDataModule", "setColorData:" + value);
        TuyaLightingKitSDK.getInstance().newAreaInstance(getCurrentProjectId(), wrapper.getAreaBean().getAreaId()).getLightingStandardAreaDpsManagerInstance().requestSetColorData(value, callback);
    }

    public void setGroupPackColorData(GroupPackBeanWrapper wrapper, String value, IResultCallback callback) {
        if (wrapper == null || wrapper.getGroupPackBean() == null) {
            return;
        }
        TuyaLightingKitSDK.getInstance().newGroupPackDpsManager(getCurrentProjectId(), wrapper.getGroupPackBean()).requestSetColorData(value, callback);
    }

    /**
     * Two steps: a plain sub-area query first, then on failure the detailed query. Either success
     * rebuilds areaWrapperList through convertAreaList and then calls the listener's h().
     */
    public void requestAreaListById(final long areaId, final IRequestAreaListListener listener) {
        L.i("HomeDataModule", "requestAreaBeanListById--" + areaId);

        requestSubAreaList(areaId, new IAreaRequestListener() {
            @Override
            public void onSuccess(List<AreaBean> result) {
                if (result != null) {
                    L.i("HomeDataModule", "areaBeanList.size=" + result.size());
                } else {
                    L.i("HomeDataModule", "areaBeanList.isEmpty");
                }
                convertAreaList(result);
                if (listener != null)
                    listener.h();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Fall back to querying the sub areas including their details
                TuyaLightingKitSDK.getInstance().newAreaInstance(getCurrentProjectId(), areaId).querySubAreaBeanList(true, new ITuyaResultCallback<List<AreaBean>>() {
                    @Override
                    public void onSuccess(List<AreaBean> result) {
                        if (result != null) {
                            L.i("HomeDataModule", "areaBeanList.size=" + result.size());
                        } else {
                            L.i("HomeDataModule", "areaBeanList.isEmpty");
                        }
                        convertAreaList(result);
                        if (listener != null)
                            listener.h();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // When the second query also fails, only a toast with the SDK message is
                        // shown, and the listener is not called at all.
                        ToastUtils.showToast(context, errorMessage);
                    }
                });
            }
        });
    }

    /**
     * Queries through TuyaCommercialLightingArea with the detail flag false. Both outcomes go to
     * listener, which must not be null.
     */
    public void requestSubAreaList(long roomId, final IAreaRequestListener listener) {
        TuyaCommercialLightingArea.newAreaInstance(getCurrentProjectId(), roomId).querySubAreaBeanList(false, new ITuyaResultCallback<List<AreaBean>>() {
            @Override
            public void onSuccess(List<AreaBean> result) {
                listener.onSuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                listener.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * The areaSetting argument is not read. The first entry with the matching id takes the cached
     * bean. On a cache miss its old bean is kept, and later entries with the same id are never
     * reached because of the break.
     */
    public void updateAreaBean(long areaId, AreaSetting areaSetting) {
        for (AreaBeanWrapper nodeBean : areaWrapperList) {
            if (nodeBean != null) {
                if (nodeBean.getAreaBean() != null) {
                    if (nodeBean.getAreaBean().getAreaId() == areaId) {
                        AreaBean areaBean = getAreaBean(areaId);
                        if (areaBean != null) {
                            nodeBean.setAreaBean(areaBean);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Puts the bean into the listed wrapper of the same area; false when the area is not listed.
     */
    public boolean updateArea(AreaBean areaBean) {
        for (AreaBeanWrapper nodeBean : areaWrapperList) {
            // Only the bean is swapped, so the wrapper's switch, brightness and other dps fields
            // keep their old values. Only the first matching entry is replaced.
            if (nodeBean.getAreaBean() != null && nodeBean.getAreaBean().getAreaId() == areaBean.getAreaId()) {
                nodeBean.setAreaBean(areaBean);
                return true;
            }
        }
        return false;
    }

    /**
     * Empties the cached area list once the page is gone.
     */
    public void release() {
        // Registered observers are untouched here; unregistering happens in onDestroy.
        areaWrapperList.clear();
    }

    public List<AreaBeanWrapper> getAreaWrapperList() {
        // Hands out the live list rather than a copy, so a caller's changes affect this model
        // directly.
        return areaWrapperList;
    }

    public AreaBeanWrapper getGroupAreaWrapper() {
        return groupAreaWrapper;
    }

    /**
     * A null bean is ignored, so the previous group wrapper stays. Otherwise a new wrapper is
     * built with the area's current dps.
     */
    public void setGroupAreaBean(AreaBean groupAreaBean) {
        L.i("HomeDataModule", "setGroupAreaBean-->" + groupAreaBean);
        if (groupAreaBean == null) {
            return;
        }
        this.groupAreaWrapper = toAreaWrapper(groupAreaBean);
    }

    public void convertAreaList(List<AreaBean> areaBeanList) {
        // The lock is on the class object, so every instance shares it. The list is cleared first,
        // which means null or empty input leaves it empty.
        synchronized (LightingHomeDataModel.class) {
            areaWrapperList.clear();
            if (areaBeanList == null || areaBeanList.size() <= 0) {
                return;
            }
            L.i("HomeDataModule", "dataConvert:areaBeanList.size-->" + areaBeanList.size());
            AreaBeanWrapper othersWrapper = null;
            for (AreaBean areaBean : areaBeanList) {
                if (areaBean == null) {
                    continue;
                }
                LogUtils.log("HomeDataModule", "areaName:" + areaBean.getName());
                readAreaDps(areaBean);
                // The unassigned area is renamed before its wrapper copies the name, and kept for
                // the end of the list
                if (areaBean.getType() == 2) {
                    areaBean.setName(context.getString(LightingResources.StringRes.lighting_homepage_ui_not_assign_area));
                }
                AreaBeanWrapper sideBarItemWrapper = toAreaWrapper(areaBean);
                // Type-2 areas are held back and appended last. For example, [A(1), O(2), B(1)]
                // becomes [A, B, O]. If there are several type-2 areas, each one overwrites the
                // held wrapper, and only the last is appended.
                if (areaBean.getType() == 2) {
                    othersWrapper = sideBarItemWrapper;
                } else {
                    areaWrapperList.add(sideBarItemWrapper);
                }
            }
            if (othersWrapper != null) {
                areaWrapperList.add(othersWrapper);
            }
        }
    }

    /**
     * readAreaDps always returns an object, so the copy branch always runs. After a failed read,
     * the copied fields are defaults. The name is copied once here, so later renames of the bean
     * do not reach the wrapper's name.
     */
    public AreaBeanWrapper toAreaWrapper(AreaBean areaBean) {
        AreaBeanWrapper sideBarItemWrapper = new AreaBeanWrapper(areaBean);
        AreaBeanDps deviceSimpleBean = readAreaDps(areaBean);
        if (deviceSimpleBean != null) {
            sideBarItemWrapper.setBrightness(deviceSimpleBean.getBrightnessPercent());
            sideBarItemWrapper.setSwitchOpen(deviceSimpleBean.getSwitchStatus());
            sideBarItemWrapper.setCurrentSceneType(deviceSimpleBean.getCurrentSceneType());
            sideBarItemWrapper.setTemperaturePercent(deviceSimpleBean.getTemperaturePercent());
            sideBarItemWrapper.setAreaDpMode(deviceSimpleBean.getAreaDpMode());
            sideBarItemWrapper.setColorData(deviceSimpleBean.getColorData());
            sideBarItemWrapper.setDps(areaBean.getDps());
            sideBarItemWrapper.setName(areaBean.getName());
        }
        return sideBarItemWrapper;
    }

    /**
     * Reads live dps for the area in the current project into a new AreaBeanDps. Any exception is
     * printed, fields not reached stay at their defaults, and the object is still returned.
     */
    public AreaBeanDps readAreaDps(AreaBean areaBean) {
        AreaBeanDps dps = new AreaBeanDps();
        try {
            ILightingStandardAreaDpsManager dpsManager = TuyaLightingKitSDK.getInstance().newAreaInstance(getCurrentProjectId(), areaBean.getAreaId()).getLightingStandardAreaDpsManagerInstance();
            LogUtils.log("HomeDataModule", "currentMode:" + dpsManager.getCurrentMode());
            dps.setBrightnessPercent(dpsManager.getBrightPercent());
            dps.setSwitchStatus(dpsManager.getSwitchStatus());
            dps.setTemperaturePercent(dpsManager.getTemperaturePercent());
            dps.setAreaDpMode(dpsManager.getCurrentMode());
            dps.setCurrentSceneType(dpsManager.getSceneStatus());
            dps.setColorData(dpsManager.getColorData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dps;
    }


    /**
     * Unlike the group-pack version, this expects the wrapper and its area bean to be present,
     * since both are dereferenced without a check.
     */
    public void setAreaScene(AreaBeanWrapper sideBarItemWrapper, LightDefaultSceneType scene, IResultCallback callback) {
        TuyaLightingKitSDK.getInstance().newAreaInstance(getCurrentProjectId(), sideBarItemWrapper.getAreaBean().getAreaId()).getLightingStandardAreaDpsManagerInstance().requestSceneStatus(scene, callback);
    }

    public void setGroupPackScene(GroupPackBeanWrapper sideBarItemWrapper, LightDefaultSceneType scene, IResultCallback callback) {
        if (sideBarItemWrapper == null || sideBarItemWrapper.getGroupPackBean() == null) {
            return;
        }
        TuyaLightingKitSDK.getInstance().newGroupPackDpsManager(getCurrentProjectId(), sideBarItemWrapper.getGroupPackBean()).requestSceneStatus(scene, callback);
    }

    /**
     * Can return null when the id is unknown, which is the case the project observers above guard
     * against.
     */
    public HomeBean getCurrentProject() {
        return TuyaLightingKitSDK.getInstance().getLightingProjectManager().getProjectById(getCurrentProjectId());
    }

    public long getCurrentProjectId() {
        // The updateAreaDps and isCurrentProjectValid checks treat 0 from here as no current
        // project.
        return projectManager.b();
    }

    public void refreshCurrentProject() {
        projectManager.e();
    }

    public AreaBean getAreaBean(long areaId) {
        // Reads only the SDK cache, with no network request. updateAreaBean relies on this to keep
        // an entry's bean when the area is not cached.
        return TuyaLightingKitSDK.getInstance().newAreaInstance(getCurrentProjectId(), areaId).getCurrentAreaBeanCache();
    }

    public void fetchUserPermission() {
        TuyaLightingKitSDK.getInstance().getLightingUserManager().fetchUserPermissions(new ITuyaResultCallback<UserPermissionData>() {
            @Override
            public void onSuccess(UserPermissionData result) {
                handlePermissionData(result);
            }

            private void handlePermissionData(UserPermissionData data) {
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    /**
     * The wrapper and its area bean must be present; the log line dereferences them before the
     * request is sent.
     */
    public void setAreaDpMode(AreaBeanWrapper sideBarItemWrapper, AreaDpMode areaDpMode, IResultCallback callback) {
        L.e("HomeDataModule", "setAreaDpMode");
        LogUtils.log("HomeDataModule", "setAreaDpMode:areaId:" + sideBarItemWrapper.getAreaBean().getAreaId() + "  areaDpMode:" + areaDpMode);
        TuyaLightingKitSDK.getInstance().newAreaInstance(getCurrentProjectId(), sideBarItemWrapper.getAreaBean().getAreaId()).getLightingStandardAreaDpsManagerInstance().requestMode(areaDpMode, callback);
    }

    public void setGroupPackDpMode(GroupPackBeanWrapper sideBarItemWrapper, AreaDpMode areaDpMode, IResultCallback callback) {
        if (sideBarItemWrapper == null || sideBarItemWrapper.getGroupPackBean() == null) {
            return;
        }
        TuyaLightingKitSDK.getInstance().newGroupPackDpsManager(getCurrentProjectId(), sideBarItemWrapper.getGroupPackBean()).requestMode(areaDpMode, callback);
    }

    /**
     * Reads the SimpleAreaBean cache, which is separate from the AreaBean cache that getAreaBean
     * reads.
     */
    public SimpleAreaBean getSimpleAreaBean(long areaId) {
        return TuyaLightingKitSDK.getInstance().newAreaInstance(getCurrentProjectId(), areaId).getCurrentAreaCache();
    }

    /**
     * On a cache hit the callback runs synchronously, before this method returns. On a miss it
     * fetches the whole area list, ignores the returned list, and reads the cache again. If the
     * area is still missing, onError is called. callback must not be null.
     */
    public void requestAreaBeanById(final long areaId, final ITuyaResultCallback<SimpleAreaBean> callback) {
        SimpleAreaBean simpleAreaBean = getSimpleAreaBean(areaId);
        if (simpleAreaBean == null) {
            requestAreaList(new IAreaLevelsRequestListener() {
                @Override
                public void onSuccess(List<SimpleAreaBean> result) {
                    SimpleAreaBean availableAreaBean = getSimpleAreaBean(areaId);
                    if (availableAreaBean != null) {
                        callback.onSuccess(availableAreaBean);
                    } else {
                        callback.onError("", "");
                    }
                }

                @Override
                public void onError(String s, String s1) {
                    callback.onError(s, s1);
                }
            });
        } else {
            callback.onSuccess(simpleAreaBean);
        }
    }

    /**
     * Unregisters every observer that any page type could have added, whatever pageType was.
     * deviceService is null-checked because only three page types call registerDeviceListener.
     */
    @Override
    public void onDestroy() {
        L.e("HomeDataModule", "onDestroy");
        projectManager.b(projectChangeObserver);
        areaObserverManager.unregisterAreaStatusChangedListener(areaStatusListener);
        areaObserverManager.unregisterAreaChangeObserver(areaChangeObserver);
        areaObserverManager.unregisterAreaSettingChangeObserver(areaSettingObserver);
        areaObserverManager.unregisterDeviceAreaObserver(deviceAreaObserver);
        if (deviceService != null) {
            deviceService.b(deviceServiceListener);
        }
        // The fields are cleared only after the unregister calls above, which need the same object
        // references that were registered.
        projectChangeObserver = null;
        areaStatusListener = null;
        areaChangeObserver = null;
        deviceService = null;
        deviceServiceListener = null;
    }

}
