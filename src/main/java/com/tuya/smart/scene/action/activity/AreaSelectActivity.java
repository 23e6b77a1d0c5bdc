/*
 * Lets the user pick an area or a device category for a scene action from a hierarchical list.
 * Data loading and selection are handled by SceneAreaSelectPresenter, and an
 * AreaSelectViewStateController draws the list. The presenter calls back through IAreaSelectView
 * (updateTitle, updateData, onSubAreasLoaded), and the controller reports taps through
 * IAreaSelectViewState (itemClick, onNextClick, onLoadMore). Opening a sub-area launches a new
 * instance of this activity with the child area id, so one screen is stacked per level. A
 * CounterBox event on the SDK event bus closes a registered instance.
 */
package com.tuya.smart.scene.action.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.scene.action.view.IAreaSelectView;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.controller.AreaSelectViewStateController;
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;
import com.tuya.smart.uispecs.component.iview.IAreaSelectViewState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.BaseActivity;
import unnamed.ActivityNavigator;
import unnamed.CounterBox;
import unnamed.SceneAreaSelectPresenter;

public class AreaSelectActivity extends BaseActivity implements IAreaSelectView, IAreaSelectViewState {

    private FrameLayout contentLayout;

    private AreaSelectViewStateController viewStateController;

    /**
     * readIntentExtras overwrites this default. getStringExtra returns null when the extra is
     * absent, so the "0" never survives onCreate.
     */
    private String areaId = "0";
    private String title;
    private boolean deviceCategory;
    private int source;
    private boolean isScene;
    private String sceneId;
    private boolean dataLoaded = false;

    private SceneAreaSelectPresenter presenter;

    /**
     * The sig mesh fields are set only from intent extras. launch() never adds them, so screens
     * opened through launch() run outside mesh mode.
     */
    protected boolean isSigMeshMode = false;
    protected String sigMeshSceneLocalId;
    protected String sigMeshSceneDeviceId;
    protected String defaultSceneName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. The extras must be read before initViews and initPresenter, because
        // both are configured from deviceCategory, source, sceneId and the mesh fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proxy_area_select);
        // This registration is paired with the unregister in onDestroy, so a finished screen stops
        // receiving bus events.
        TuyaSdk.getEventBus().register(this);
        readIntentExtras();
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        // The activity is passed twice, as the context and as the view that receives the
        // presenter's callbacks.
        presenter = new SceneAreaSelectPresenter(this, this, areaId);
        presenter.setSceneConfig(deviceCategory, source, sceneId);
        presenter.setSigMeshParams(isSigMeshMode, sigMeshSceneLocalId, sigMeshSceneDeviceId);
        // Every configuration call comes before refresh(), so the presenter already holds the
        // scene and mesh settings when refresh() is issued.
        presenter.notifyDataChanged(isScene);
        presenter.refresh();

    }

    private void readIntentExtras() {
        areaId = getIntent().getStringExtra("areaId");
        deviceCategory = getIntent().getBooleanExtra("deviceCategory", false);
        source = getIntent().getIntExtra("source", 0);
        isScene = getIntent().getBooleanExtra("scene", false);
        sceneId = getIntent().getStringExtra("extra_scene_id");

        sigMeshSceneLocalId = getIntent().getStringExtra("sig_mesh_scene_localId");
        // Mesh mode depends only on whether the local scene id extra is present. The device id
        // extra is not checked.
        isSigMeshMode = sigMeshSceneLocalId != null;
        sigMeshSceneDeviceId = getIntent().getStringExtra("sig_mesh_scene_device_id");

        defaultSceneName = getIntent().getStringExtra("local_sig_mesh_default_scene_name");
    }

    private void initViews() {
        initToolbar();
        ((View) getToolBar().getParent()).setBackgroundColor(getResources().getColor(R.color.white));
        setDisplayLeftFirstIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The back icon records the click with the tracker and then closes only this level
                // of the stacked screens.
                finishActivity();
            }
        });
        contentLayout = (FrameLayout) findViewById(R.id.scene_area_select_fl_content);
        initController();
    }

    private void initController() {
        int isHome = source;
        // deviceCategory is passed on here, so the controller and itemClick agree on whether rows
        // are categories.
        viewStateController = new AreaSelectViewStateController(this, this, false, deviceCategory);
        viewStateController.isHideNext(true);
        // The empty-list text depends on the mode. It is the category tip when deviceCategory is
        // true and the device-list tip otherwise.
        viewStateController.setEmptyListText(getResources().getString(deviceCategory ? R.string.scene_empty_category_list_tip : R.string.scene_empty_device_list_tip));
        viewStateController.setMultipleChoice(true);
        View inflate = viewStateController.getInflate();
        inflate.setBackgroundColor(ContextCompat.getColor(this, R.color.scene_bg_color));
        // The controller owns the list view. The activity only places the controller's inflated
        // view inside the content frame.
        contentLayout.addView(inflate);
    }

    @Override
    public String getPageName() {
        return AreaSelectActivity.class.getName();
    }

    @Override
    public void updateTitle(String title) {
        this.title = title;
        setTitle(title);
    }

    @Override
    public void updateData(List<HierarchyDataBean> data, boolean loading) {
        // Both a null list and an empty list count as empty here, and both still reach setData
        // below.
        if (null == data || data.isEmpty()) {
            ((View) getToolBar().getParent()).setBackgroundColor(getResources().getColor(R.color.scene_toolbar_empty_color));
        }
        dataLoaded = true;
        // The controller receives the inverse of loading, so its flag is true once loading has
        // finished.
        viewStateController.setData(data, !loading);
    }

    @Override
    public void setNextStepEnable(boolean enable) {
        viewStateController.setNextStepEnable(enable);
    }

    @Override
    public void onSubAreasLoaded(List<AreaBean> list, AreaBean areaBean) {
        // An area with children pushes another picker for that area, keeping source, sceneId and
        // isScene but forcing category mode off. A leaf area opens the target screen directly.
        if (null != list && list.size() > 0) {
            launch(this, String.valueOf(areaBean.getAreaId()), false, source, sceneId, isScene);
        } else {
            if (isScene) {
                Intent intent = new Intent(this, ActionSmartManualActivity.class);
                // The manual-scene screen receives the cached scene list. sceneId is sent as both
                // extra_scene_id and entityId.
                intent.putExtra("scenes", (Serializable) SceneCacheDataManager.getInstance().getSceneList());
                intent.putExtra("extra_scene_id", sceneId);
                intent.putExtra("entityId", sceneId);
                // This branch puts the raw area id value, while the device branch below puts it as
                // a String. Each receiving screen must read the matching type.
                intent.putExtra("areaId", areaBean.getAreaId());
                intent.putExtra("EXTRA_SCENE_TYPE", 0);
                ActivityNavigator.startActivity(this, intent, 0, false);
            } else {
                Intent intent = new Intent(this, DevicesAndGroupActivity.class);
                intent.putExtra("areaId", String.valueOf(areaBean.getAreaId()));
                intent.putExtra("extra_scene_id", sceneId);
                startActivity(intent);
            }
        }

    }

    @Override
    public void setEmptyViewVisible(boolean visible) {
        viewStateController.setEmptyViewVisible(visible);
    }

    @Override
    public void toggleAreaBeanSelected(List<HierarchyDataBean> selectedItems) {
        presenter.setSelectedItems(selectedItems);
    }

    public void handleAreaClick(AreaBean bean) {
        // Any source other than 1 opens the area at once: in mesh mode through the presenter,
        // otherwise by launching a new picker. For example, with source 0 outside mesh mode, a tap
        // on area 12 launches a picker with areaId "12". Source 1 asks the presenter to load the
        // child areas instead.
        if (source != 1) {
            if (isSigMeshMode) {
                presenter.openArea(bean.getAreaId());
            } else {
                AreaSelectActivity.launch(this, String.valueOf(bean.getAreaId()), false, source, sceneId, isScene);
            }
        } else {
            presenter.loadChildAreas(bean);
        }
    }

    @Override
    public void itemClick(HierarchyDataBean selectedItem, int position) {
        // Each tap builds a new single-item list, so only the tapped row is handed to the
        // presenter.
        List<HierarchyDataBean> selectedItems = new ArrayList<>();
        // In category mode every row is treated as a selectable leaf and is submitted immediately.
        if (deviceCategory) {
            selectedItems.add(selectedItem);
            toggleAreaBeanSelected(selectedItems);
            submitSelection();
        } else {
            // Type 0 rows carry an AreaBean as their tag and drill down. Type 1 rows are submitted
            // only when source is 0, and other combinations are ignored.
            if (selectedItem.getType() == 0) {
                AreaBean bean = (AreaBean) selectedItem.getTag();
                handleAreaClick(bean);
            } else if (source == 0 && selectedItem.getType() == 1) {
                selectedItems.add(selectedItem);
                toggleAreaBeanSelected(selectedItems);
                submitSelection();
            }
        }
    }

    @Override
    public void itemClickLeftIcon(HierarchyDataBean selectedItem, int position) {
        // Taps on the left icon and the right icon behave the same as a tap on the row.
        itemClick(selectedItem, position);
    }

    @Override
    public void itemClickRightIcon(HierarchyDataBean selectedItem, int position) {
        itemClick(selectedItem, position);
    }

    public void onEvent(CounterBox event) {
        // Any CounterBox event closes this screen, whatever the event holds.
        finish();
    }

    public void submitSelection() {
        // This relies on the selection having been passed first; itemClick calls
        // toggleAreaBeanSelected just before.
        presenter.openSelectedEntity();
    }

    @Override
    public void onNextClick() {
        presenter.confirmSelection();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore(1);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if onCreate stopped before initPresenter, so the null check keeps
        // teardown from failing.
        if (null != presenter) {
            presenter.onDestroy();
        }
        TuyaSdk.getEventBus().unregister(AreaSelectActivity.this);
    }

    /**
     * The isHome argument is stored under the "source" key, and that value controls the branching
     * in handleAreaClick and itemClick.
     */
    public static void launch(Context context, String areaId, boolean isCategory, int isHome, String sceneId, boolean isScene) {
        Intent intent = new Intent(context, AreaSelectActivity.class);
        intent.putExtra("areaId", areaId);
        intent.putExtra("deviceCategory", isCategory);
        intent.putExtra("source", isHome);
        intent.putExtra("scene", isScene);
        intent.putExtra("extra_scene_id", sceneId);
        context.startActivity(intent);
    }
}
