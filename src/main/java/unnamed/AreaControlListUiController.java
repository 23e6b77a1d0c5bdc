/*
 * Builds and drives the area list screen. The constructor inflates a root layout that holds a
 * pull-to-refresh container, then a separate list-content layout, then creates an
 * AreaControlPresenter. The presenter reports back through the IAreaControlView callbacks to fill
 * the list, set the master switch and show the area count. User actions are forwarded to the
 * presenter: row taps, switch taps, the setting and add buttons, and pull-to-refresh. The host
 * activity is held only weakly. The host calls attachListContent to place the list into the
 * refresh container and onStart, which is passed on to the presenter. It calls onDestroy last,
 * because that drops the presenter.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.homepage.ui.activity.AreaControlListActivity;
import com.tuya.smart.lighting.homepage.ui.adapter.AreaBeanListAdapter;
import com.tuya.smart.lighting.homepage.ui.dialog.AreaDpControlDialog;
import com.tuya.smart.lighting.sdk.identity.AutoActionProcess;
import com.tuya.smart.lighting.sdk.identity.CheckIdentity;
import com.tuya.smart.lighting.view.IAreaControlFragmentView;
import com.tuya.smart.lighting.view.IAreaControlView;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.uispecs.component.recyclerview.WrapContentLinearLayoutManager;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class AreaControlListUiController implements View.OnClickListener, IAreaControlView {
    private View rootView;
    private AreaControlPresenter presenter;
    private View listContentView;
    private View emptyView;
    private RecyclerView deviceRecyclerView;
    private View settingOperationView;
    private TextView settingDisplayView;
    private AreaBeanListAdapter adapter;
    private TextView emptyTipView;
    private SwipeToLoadLayout swipeToLoadLayout;
    private boolean isEditable;
    private WeakReference<AreaHostActivity> activityRef;
    private long areaId;
    private IAreaControlFragmentView fragmentView;

    private View swipeTargetView;
    @CheckIdentity(key = "AREA_ADD", tag = "UI_AREA_ADD")
    private TextView addRoomButton;


    /**
     * Order matters here. activityRef is set first because initView and initListContentView
     * inflate and read resources through it. The presenter is created only after both view trees
     * exist.
     */
    public AreaControlListUiController(AreaHostActivity activity, IAreaControlFragmentView fragmentView, long areaId, boolean isEditable) {
        this.activityRef = new WeakReference<>(activity);
        this.areaId = areaId;
        this.fragmentView = fragmentView;
        this.isEditable = isEditable;
        initView();
        initListContentView();
        initPresenter();
    }

    /**
     * Replaces the reference only when the previous activity has already been garbage collected. A
     * still-live activity is kept even if a different one is passed in.
     */
    public void updateActivity(AreaHostActivity activity) {
        if (null == activityRef.get()) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    private void initView() {
        // Inflated without a parent. When a fragment view is present it receives this view through
        // setupView; otherwise callers reach it through getRootView.
        rootView = LayoutInflater.from(activityRef.get()).inflate(R.layout.lighting_homepage_area_controller, null);
        if (null != fragmentView) {
            fragmentView.setupView(rootView);
            fragmentView.setupToolbarIcon(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // The toolbar icon closes the host activity.
                    activityRef.get().finish();
                }
            });
        }
        rootView.findViewById(R.id.swipe_refresh_header).
                setBackgroundColor(activityRef.get().getResources().getColor(R.color.transparent));
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipe_layout_container);
        swipeToLoadLayout.setRefreshCompleteDelayDuration(1000);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without network, or when the presenter reports an area id of 0, the spinner is
                // stopped at once instead of scheduling a presenter refresh.
                if (NetworkUtil.isNetworkAvailable(activityRef.get())) {
                    if (presenter.getAreaId2() == 0L) {
                        stopRefresh();
                    } else {
                        presenter.scheduleRefresh();
                    }
                } else {
                    stopRefresh();
                }

            }
        });
        settingDisplayView = (TextView) rootView.findViewById(R.id.tv_area_setting_display);
        settingOperationView = rootView.findViewById(R.id.area_setting_operation);
        settingOperationView.setOnClickListener(this);
        rootView.findViewById(R.id.iv_dev_switch).setOnClickListener(this);
    }

    private void initPresenter() {
        presenter = new AreaControlPresenter(activityRef.get(), this, areaId, isEditable);
    }

    private AreaControlListUiController initListContentView() {
        // Built detached: this content stays outside the layout hierarchy until attachListContent
        // adds it to the refresh container.
        listContentView = LayoutInflater.from(activityRef.get()).inflate(R.layout.lighting_homepage_area_list_content, null);
        swipeTargetView = listContentView.findViewById(R.id.swipe_target);
        deviceRecyclerView = (RecyclerView) listContentView.findViewById(R.id.rv_device_list);
        emptyView = listContentView.findViewById(R.id.empty_view);
        // The add button and the tip text live inside the empty view. Taps on the button reach
        // onClick through the tv_operation id.
        addRoomButton = (TextView) emptyView.findViewById(R.id.tv_operation);
        addRoomButton.setText(activityRef.get().getResources().getString(R.string.add_room));

        emptyTipView = (TextView) emptyView.findViewById(R.id.tv_tip);
        addRoomButton.setOnClickListener(this);
        AutoActionProcess.bindTarget(HomeUiController.class, addRoomButton);

        return this;
    }

    private View getListContentView() {
        return listContentView;
    }


    @Override
    public void notifyListChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshData() {
        presenter.scheduleRefresh();
    }

    @Override
    public IAreaControlFragmentView getFragmentView() {
        return fragmentView;
    }

    @Override
    public void updateSwitchState(boolean isOpen) {
        // The selected state shows on or off. The enabled state, set by setSwitchEnabled, shows
        // whether any area exists to switch.
        rootView.findViewById(R.id.iv_dev_switch).setSelected(isOpen);
    }

    public void onStart() {
        presenter.onStart();
    }

    @Override
    public void updateAreaCount(int count) {
        // The count is inserted as text into the format resource. For example, 3 becomes the
        // string "3" in that message.
        settingDisplayView.setText(activityRef.get().getResources().getString(R.string.lighting_homepage_area_manage, String.valueOf(count)));
    }


    @Override
    public void showAreaDpControlDialog(AreaBeanWrapper areabeanWrapper) {
        // The dialog is shown only while the activity is still referenced and not finishing, so it
        // is never attached to a closed or closing screen.
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            AreaDpControlDialog areaDpControlDialog = new AreaDpControlDialog();
            areaDpControlDialog.init(activityRef.get(), areabeanWrapper).show(activityRef.get().getSupportFragmentManager(), "");
        }
    }

    @Override
    public void updateAreaList(AreaBeanWrapper areaBeanWrapper, List<AreaBeanWrapper> list) {
        // A non-empty list hides the empty view, shows the list and enables the switch. The
        // adapter is built only on the first non-empty list and keeps that list. Later calls only
        // trigger notifyDataSetChanged, so new contents appear only if they are in the list the
        // adapter was first given.
        if (null != list && list.size() > 0) {
            hideEmptyView();
            showListContent();
            setSwitchEnabled(true);
            if (null == adapter) {
                initAdapter(list);
            }
            adapter.notifyDataSetChanged();
        } else {
            showEmptyView(1);
            setSwitchEnabled(false);
        }
    }

    @Override
    @Deprecated
    public void updateAreaPower(long areaId, boolean isPowerOn) {

    }

    public void setSwitchEnabled(boolean enable) {
        rootView.findViewById(R.id.iv_dev_switch).setEnabled(enable);
    }

    @Override
    public void updateAreaSwitch(AreaBeanWrapper areaBeanWrapper) {
        // A missing wrapper or bean disables the switch instead of changing its selected state.
        if (null != areaBeanWrapper && null != areaBeanWrapper.getAreaBean()) {
            updateSwitchState(areaBeanWrapper.isSwitchOpen());
        } else {
            setSwitchEnabled(false);
        }
    }

    public void initAdapter(List<AreaBeanWrapper> list) {
        adapter = new AreaBeanListAdapter(activityRef.get());
        adapter.setBeans(list);
        adapter.setListener(new AreaBeanListAdapter.DeviceListListener() {
            @Override
            public void onSwitchClick(AreaBeanWrapper dpItem, int position) {
                if (null != dpItem && null != dpItem.getAreaBean()) {
                    boolean areaBeanOn = dpItem.isSwitchOpen();
                    presenter.setAreaSwitch(dpItem, !areaBeanOn);
                }

            }

            @Override
            public void onItemClick(AreaBeanWrapper dpItem, int position) {
                LogUtils.log("AreaControlListUiController", "onItemClick->" + JSON.toJSONString(dpItem));
                presenter.openAreaDeviceList(false, false, dpItem);
            }

            @Override
            public void onItemLongClick(AreaBeanWrapper dpItem, int position) {
                LogUtils.log("AreaControlListUiController", "onItemLongClick->" + JSON.toJSONString(dpItem));
                if (null != dpItem && null != dpItem.getAreaBean()) {
                    presenter.handleAreaClick(false, dpItem);
                }
            }

            @Override
            public void onEditClick(AreaBeanWrapper dpItem, int position) {
                LogUtils.log("AreaControlListUiController", "onEditClick->" + JSON.toJSONString(dpItem));
                if (null != dpItem && null != dpItem.getAreaBean()) {
                    presenter.openEditArea(dpItem);
                }
            }
        });

        deviceRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activityRef.get()));
        // A transparent divider of dp_8 height gives spacing between rows without drawing a line.
        DividerDecoration decoration = DividerDecoration.create(activityRef.get(),
                activityRef.get().getResources().getColor(R.color.transparent)
                , (int) activityRef.get().getResources().getDimension(R.dimen.dp_8));
        deviceRecyclerView.addItemDecoration(decoration);
        deviceRecyclerView.setAdapter(adapter);
    }


    @Override
    public void showEmptyView(int emptyTip) {
        VisibilityUtils.show(emptyView);
        emptyTipView.setText(activityRef.get().getString(R.string.lighting_homepage_empty_area_list));
        // swallow touches so they don't reach the views below the empty view
        emptyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    @Override
    public void hideEmptyView() {
        VisibilityUtils.hide(emptyView);

    }

    /**
     * Clears the fragment view, dismisses any loading indicator and destroys the presenter.
     * Because presenter becomes null, no click, refresh or list callback should reach this
     * controller afterwards.
     */
    public void onDestroy() {
        L.e("AreaControlListUiController", "onDestroy");
        LoadingUtils.dismiss();
        if (null != fragmentView) {
            fragmentView = null;
        }
        presenter.onDestroy();
        presenter = null;
    }

    /**
     * Adds the list content as a child of the refresh layout and makes it the pull target. Adding
     * a view that already has a parent throws in Android, so this runs once.
     */
    public void attachListContent() {
        swipeToLoadLayout.addView(getListContentView());
        swipeToLoadLayout.setTargetView(getListContentView());
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void updateTitle(String title) {
        settingOperationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopRefresh() {
        // Ending a refresh also dismisses any loading indicator shown through LoadingUtils.
        if (null != swipeToLoadLayout) {
            swipeToLoadLayout.setRefreshing(false);
        }
        LoadingUtils.dismiss();
    }


    @Override
    public void openAreaControlList(AreaBeanWrapper itemWrapper) {
        // Opens a new area control list screen for the tapped item's area id.
        AreaControlListActivity.start(activityRef.get(), itemWrapper.getAreaBean().getAreaId(), true);
    }


    public void showListContent() {
        VisibilityUtils.show(listContentView);
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id: the setting row calls manageArea, the master switch calls
        // toggleSwitch, and the empty view's add button calls openAddArea. Any other id is only
        // tracked.
        ViewTrackerAgent.onClick(v);
        if (R.id.area_setting_operation == v.getId()) {
            presenter.manageArea();
        } else if (v.getId() == R.id.iv_dev_switch) {
            presenter.toggleSwitch();
        } else if (v.getId() == R.id.tv_operation) {
            presenter.openAddArea();
        }
    }

}
