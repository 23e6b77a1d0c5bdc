/*
 * Shows the devices, groups and scenes of one area as pages of a ViewPager, switched by three tab
 * buttons. start wraps the caller's extras under "bundle". onCreate reads the area id from it,
 * stores it as the project's current area and loads two cached copies of the area, then builds the
 * toolbar, tabs and pages. The device page is created whenever the area loads; group and scene
 * pages are added only when the room source is not 2, and the group page also needs an area type
 * other than 2. EventBus refresh events and activity results are passed on to the matching
 * fragment, and onDestroy sets the current area id back to 0.
 */
package com.tuya.smart.lighting.homepage.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.sdk.eventbus.EventBus;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingProject;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.group.usecase.LightingAreaLocalCacheUseCase;
import com.tuya.smart.lighting.homepage.base.module.event.DeviceFreshEvent;
import com.tuya.smart.lighting.homepage.ui.fragment.DeviceListFragment;
import com.tuya.smart.lighting.homepage.ui.fragment.GroupListFragment;
import com.tuya.smart.lighting.homepage.ui.fragment.SceneListFragment;
import com.tuya.smart.lighting.homepage.ui.view.IDeviceAndGroupMistView;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;

import java.util.ArrayList;

import unnamed.AddDeviceDialog;
import unnamed.AreaPagerAdapter;
import unnamed.BaseActivity;
import unnamed.DeviceFreshData;
import unnamed.DeviceListManager;
import unnamed.IconType;
import unnamed.LightingProjectManager;
import unnamed.LightingResources;
import unnamed.ServiceLocator;

/**
 * Display groups, devices or scenes under the specified region
 */

public class AreaCombinationListActivity extends BaseActivity implements View.OnClickListener, DeviceFreshEvent, IDeviceAndGroupMistView {

    private ViewPager viewPager;
    private Button deviceTabButton;
    private Button groupTabButton;
    private Button sceneTabButton;
    private GroupListFragment groupListFragment;
    private SceneListFragment sceneListFragment;
    private DeviceListFragment deviceListFragment;
    private ImageView rightIcon;
    /**
     * Area looked up under the family service's current home id; when it is null, initViews closes
     * the screen.
     */
    private SimpleAreaBean areaBean;
    private long areaId;
    private AbsFamilyService familyService;
    private View tabLayout;
    /**
     * Area looked up under the project manager's home id; its room source and read-only flag
     * decide the add icon and which pages are built.
     */
    private SimpleAreaBean currentArea;

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    /**
     * With requestCode 0 it starts without a result and adds FLAG_ACTIVITY_NEW_TASK only when
     * context is not an Activity, because a non-Activity context can't start into an existing
     * task. Any other code uses startActivityForResult when context is an Activity, and otherwise
     * falls back to a plain new-task start that returns no result.
     */
    public static void start(Context context, Bundle extras, int requestCode) {
        Intent intent = new Intent(context, AreaCombinationListActivity.class);
        intent.putExtra("bundle", extras);
        if (requestCode == 0) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LightingResources.LayoutRes.lighting_homepage_device_and_group_list);
        localCacheUseCase = new LightingAreaLocalCacheUseCase();
        EventBus.getDefault().register(this);
        // initAreaData must run before initViews, which reads areaBean and currentArea.
        initAreaData();
        initViews();
    }

    private void initAreaData() {
        // The intent must carry "bundle", as start puts it; a missing areaId reads as 0.
        Bundle extra = getIntent().getBundleExtra("bundle");
        areaId = extra.getLong("areaId", 0);
        // Sets the project-wide current area; onDestroy resets it to 0.
        TuyaCommercialLightingProject.getLightingProjectManager().setUserCurrentAreaId(areaId);
        // The same area id is looked up twice, under two home ids: here under the project
        // manager's, and below under the family service's current home.
        currentArea = TuyaLightingKitSDK.getInstance().newAreaInstance(LightingProjectManager.getInstance().getHomeId(), areaId).getCurrentAreaCache();
        familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        areaBean = TuyaLightingKitSDK.getInstance().newAreaInstance(familyService.getCurrentHomeId(), areaId).getCurrentAreaCache();
    }

    private LightingAreaLocalCacheUseCase localCacheUseCase;

    private void initViews() {

        // Without a cached area there is nothing to show, so the screen closes before any view is
        // bound.
        if (null == areaBean) {
            finish();
            return;
        }
        //TabLayout
        deviceTabButton = (Button) findViewById(LightingResources.IdRes.btn_device_tab);
        groupTabButton = (Button) findViewById(LightingResources.IdRes.btn_group_tab);
        sceneTabButton = (Button) findViewById(LightingResources.IdRes.btn_scene_tab);
        tabLayout = findViewById(LightingResources.IdRes.ll_tab);
        deviceTabButton.setOnClickListener(this);
        groupTabButton.setOnClickListener(this);
        sceneTabButton.setOnClickListener(this);
        //Toolbar
        initToolbar();
        setDisplayLeftFirstIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finish();
            }
        });
        setTitle(areaBean.getName());
        rightIcon = setDisplayRightIconFirst(IconType.ADD, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                AddDeviceDialog addDeviceDialog = new AddDeviceDialog(AreaCombinationListActivity.this, null == areaBean ? -1 : areaBean.getAreaId());
                addDeviceDialog.setOwnerActivity(AreaCombinationListActivity.this);
                addDeviceDialog.show();
            }
        });
        // The three flags read the identity codes DEVICE_ADD, GROUP_SUB_ADD and scene_setting in
        // that order, whatever the variable names say.
        boolean timerCodeEffective = IdentityCacheManager.getInstance().isContainsCode("DEVICE_ADD");
        boolean automationCodeEffective = IdentityCacheManager.getInstance().isContainsCode("GROUP_SUB_ADD");
        boolean sceneCodeEffective = IdentityCacheManager.getInstance().isContainsCode("scene_setting");

        // Room source 2 or a read-only area always hides the add icon. Otherwise any one of the
        // three codes shows it. Example: a read-only area with all codes hides the icon, and a
        // writable area with only scene_setting shows it.
        if (currentArea.getRoomSource() == 2 || currentArea.isReadOnly()) {
            rightIcon.setVisibility(View.GONE);
        } else {
            if (timerCodeEffective || automationCodeEffective || sceneCodeEffective) {
                rightIcon.setVisibility(View.VISIBLE);
            } else {
                rightIcon.setVisibility(View.GONE);
            }
        }

        // The device tab is marked first because the pager opens on page 0, the device list.
        selectDeviceTab();
        initViewPager();

        // The tab strip shows only when all three pages exist. With room source 2 only the device
        // page is built, so the strip is hidden.
        if (deviceListFragment != null && groupListFragment != null && sceneListFragment != null) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }

    }

    private void initViewPager() {
        createDeviceFragment();
        if (currentArea.getRoomSource() != 2) {
            createGroupFragment();
            createSceneFragment();
        }

        viewPager = (ViewPager) findViewById(LightingResources.IdRes.view_pager);
        // A limit of 2 keeps both neighbours of any page alive, so all three fragments stay
        // created and can receive the results and events passed on to them.
        viewPager.setOffscreenPageLimit(2);

        // Pages go in device, group, scene order with null ones skipped. onClick's fixed indexes 0
        // to 2 match this order when all three exist, which is also the only case where the tabs
        // are visible.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        if (null != deviceListFragment) {
            fragmentList.add(deviceListFragment);
        }
        if (null != groupListFragment) {
            fragmentList.add(groupListFragment);
        }
        if (null != sceneListFragment) {
            fragmentList.add(sceneListFragment);
        }
        viewPager.setAdapter(new AreaPagerAdapter(getSupportFragmentManager(), fragmentList));
    }

    private void createSceneFragment() {
        sceneListFragment = SceneListFragment.newInstance(areaId);
    }

    private void createGroupFragment() {
        // The group fragment gets the same bundle the activity was started with as its arguments.
        Bundle extras = getIntent().getBundleExtra("bundle");
        SimpleAreaBean area = TuyaLightingKitSDK.getInstance().newAreaInstance(familyService.getCurrentHomeId(), areaId).getCurrentAreaCache();
        if (null != area && area.getType() != 2) {
            groupListFragment = GroupListFragment.newInstance();
            groupListFragment.setArguments(extras);
        }
    }

    private void createDeviceFragment() {
        // A device list for this area, with the localized config_nearby_device_all string as its
        // last argument.
        deviceListFragment = DeviceListFragment.newInstance(areaId, "", "", false, getResources().getString(LightingResources.StringRes.config_nearby_device_all));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared device list manager and the current area id set in initAreaData, then
        // unregisters from EventBus to balance the registration in onCreate.
        DeviceListManager.INSTANCE.reset();
        TuyaCommercialLightingProject.getLightingProjectManager().setUserCurrentAreaId(0);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        // Each tab moves the pager to a fixed index and sets the buttons' selected state by hand.
        if (view.getId() == LightingResources.IdRes.btn_device_tab) {
            viewPager.setCurrentItem(0);
            selectDeviceTab();
        } else if (view.getId() == LightingResources.IdRes.btn_group_tab) {
            viewPager.setCurrentItem(1);
            selectGroupTab();
        } else if (view.getId() == LightingResources.IdRes.btn_scene_tab) {
            viewPager.setCurrentItem(2);
            selectSceneTab();
        }
    }

    /**
     * Each select method leaves exactly one of the three tab buttons selected.
     */
    private void selectSceneTab() {
        deviceTabButton.setSelected(false);
        sceneTabButton.setSelected(true);
        groupTabButton.setSelected(false);
    }

    private void selectDeviceTab() {
        deviceTabButton.setSelected(true);
        sceneTabButton.setSelected(false);
        groupTabButton.setSelected(false);
    }

    private void selectGroupTab() {
        deviceTabButton.setSelected(false);
        sceneTabButton.setSelected(false);
        groupTabButton.setSelected(true);
    }

    @Override
    public void onEvent(DeviceFreshData event) {
        // A reset event returns the device list to all devices; a null event or a non-reset event
        // refreshes it with false.
        if (null != event && event.isReset()) {
            deviceListFragment.resetToAllDevices();
        } else {
            deviceListFragment.refreshDevices(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by request code: 123 goes to the device fragment, 1002 to the group
        // fragment, and 4097 or 4098 refreshes scenes. The null checks cover pages that were not
        // created for this area.
        switch (requestCode) {
            case 123:
                if (null != deviceListFragment) {
                    deviceListFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 1002:
                if (null != groupListFragment) {
                    groupListFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 4097:
            case 4098:
                if (null != sceneListFragment) {
                    sceneListFragment.refresh();
                }
                break;
        }
    }

    @Override
    public String getPageName() {
        // The page name reported for this screen is "LightingDeviceListActivity", not this class's
        // own name.
        return "LightingDeviceListActivity";
    }

}
