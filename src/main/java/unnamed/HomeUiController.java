/*
 * Builds and drives the lighting homepage. It inflates a header view and a scrolling content view,
 * wires their clicks and scroll listeners, and creates a HomepagePresenter that calls back into
 * this class's view methods to show areas, favorites, project names, loading state and account
 * alerts. The swipeStatus field is shared by the app bar offset listener, showEmptyState and
 * showAreaContent: it decides which of the two project-name labels is visible and whether the bar
 * must be re-expanded. attachContentView places the content view inside the swipe layout, and
 * release stops the presenter and drops the activity.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.appbar.AppBarLayout;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.homepage.ui.activity.AreaControlListActivity;
import com.tuya.smart.lighting.homepage.ui.adapter.AreaBeanListAdapter;
import com.tuya.smart.lighting.homepage.ui.adapter.FavorAreaListAdapter;
import com.tuya.smart.lighting.homepage.ui.bean.SwipeStatus;
import com.tuya.smart.lighting.homepage.ui.dialog.AreaDpControlDialog;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.lighting.view.IHomepageControlView;
import com.tuya.smart.multileveldialog.api.OnMultiLevelChooseListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.uispecs.component.SmartAppBarLayout;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.uispecs.component.recyclerview.WrapContentLinearLayoutManager;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * homepage控制器，控制页面的显示
 */

public class HomeUiController implements View.OnClickListener, IHomepageControlView {

    /**
     * Outer page holding the header project name, the add-device button and the swipe-to-refresh
     * container.
     */
    private View homeView;

    /**
     * Scrolling body with the app bar, area list, favorites row and empty-state view; it becomes
     * the swipe layout's child once attachContentView runs.
     */
    private View contentView;

    private TextView areaSettingDisplay;

    private View areaSettingOperation;

    private View noProjectView;

    private RecyclerView deviceListView;

    private SwipeToLoadLayout swipeLayout;

    private SmartAppBarLayout appBarLayout;

    private NestedScrollView nestedScrollView;

    private AreaBeanListAdapter areaListAdapter;

    private LinearLayout favorLayout;

    private TextView favorSizeText;

    private RecyclerView favorListView;

    private FavorAreaListAdapter favorListAdapter;

    private LinearLayout switchProjectLayout;

    private HomepagePresenter presenter;

    private TextView projectNameText;

    private TextView contentProjectNameText;

    /**
     * Hidden or shown as a whole; an incoming area list always makes it visible.
     */
    private View swipeTargetView;

    private ImageView addDeviceButton;

    /**
     * Set to null by release, after which the callbacks that check it return early.
     */
    private AreaHostActivity activity;

    /**
     * Created lazily by b(boolean) on the first loading request and reused afterwards.
     */
    private EmptyProjectDialog loadingDialog;
    private AreaSelectDialog areaChooserDialog;

    /**
     * While this dialog is showing, b(true) does not show the loading dialog.
     */
    private ComboListDialog pendingDialog;

    /**
     * Holds EXPAND, COLLAPSE or EMPTY. EMPTY makes the offset listener return early, so status and
     * titles stay as showEmptyState left them.
     */
    private SwipeStatus swipeStatus = SwipeStatus.EXPAND;

    private TextView operationText;
    /**
     * True while the daily alert dialog is open, so b(true) does not put the loading dialog over
     * it; it is cleared when the alert is confirmed.
     */
    private Boolean alertShowing = false;

    public HomeUiController(AreaHostActivity activity) {
        this.activity = activity;
        initHomeView();
        initContentView();
        // The views must exist before this call, because the presenter's first reload can call
        // back into them.
        initPresenter();
    }

    /**
     * Replaces only the stored reference; the inflated views, the presenter and any dialog already
     * built keep the activity they were created with.
     */
    public void setActivity(AreaHostActivity activity) {
        this.activity = activity;
    }

    private void initHomeView() {
        homeView = LayoutInflater.from(activity).inflate(R.layout.lighting_homepage_main, null);
        // With an immersive status bar, top padding equal to the bar height keeps the page below
        // it. The utility's value is used first, and the system dimension is read instead when
        // that value is 0 or less.
        if (ImmersiveStatusBarUtils.isImmersiveStatusBar(activity)) {
            int height = StatusBarUtils.getStatusBarHeight(activity);
            if (height <= 0) {
                height = getStatusBarHeight();
            }
            homeView.setPadding(0, height, 0, 0);
        }
        addDeviceButton = homeView.findViewById(R.id.add_device);
        addDeviceButton.setOnClickListener(this);

        projectNameText = homeView.findViewById(R.id.tv_project_name);
        switchProjectLayout = homeView.findViewById(R.id.ll_switch_project);
        switchProjectLayout.setOnClickListener(this);

        swipeLayout = homeView.findViewById(R.id.swipe_layout_container);
        // Colour 0 is fully transparent in ARGB, so the refresh header shows what lies beneath it.
        homeView.findViewById(R.id.swipe_refresh_header).setBackgroundColor(0);
        swipeLayout.setRefreshCompleteDelayDuration(1000);

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network connection the pull is ended at once through i(), which stops
                // the spinner and hides loading, and the presenter is not asked to refresh.
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    presenter.refreshHomepage(true);
                } else {
                    i();
                }
            }
        });
        // Decides whether the child can still scroll upward. A tagged SmartAppBarLayout counts as
        // scrollable while it is not fully expanded; failing that, a tagged scrollable view is
        // asked; failing that, the group itself is asked, with -1 meaning the upward direction.
        swipeLayout.setSwipeChildScroll(new SwipeToLoadLayout.SwipeChildScrollUpListener() {
            @Override
            public boolean a(ViewGroup viewGroup) {
                View view = viewGroup.findViewWithTag("smart_app_bar_layout");
                if (view instanceof SmartAppBarLayout) {
                    return !((SmartAppBarLayout) view).isExpanded();
                } else {
                    ViewGroup scrollableView = (ViewGroup) viewGroup.findViewWithTag("scrollable_view");
                    if (scrollableView != null) {
                        return scrollableView.canScrollVertically(-1);
                    }
                }
                return viewGroup.canScrollVertically(-1);

            }
        });
    }

    /**
     * Reads the platform status_bar_height dimension and returns 0 if the resource is missing or
     * the lookup throws.
     */
    private int getStatusBarHeight() {
        int result = 0;
        try {
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = activity.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    private void initPresenter() {
        presenter = new HomepagePresenter(activity, this);
        presenter.checkComboStatus();
        presenter.reloadData();
    }

    private void initContentView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.lighting_homepage_content, null);
        appBarLayout = contentView.findViewById(R.id.appbar_layout);
        nestedScrollView = contentView.findViewById(R.id.nestedScrollView);

        swipeTargetView = contentView.findViewById(R.id.swipe_target);
        contentProjectNameText = contentView.findViewById(R.id.tv_project_name);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // In the empty state showEmptyState has already chosen the header title, so
                // offsets must not switch it back.
                if (swipeStatus == SwipeStatus.EMPTY) {
                    return;
                }
                // The offset runs from 0 when fully expanded down to minus the total scroll range
                // when fully collapsed, so its absolute value is the distance collapsed.
                int abs = Math.abs(i);
                int totalScrollRange = appBarLayout.getTotalScrollRange();

                // The bar is collapsed when the absolute offset equals the full scroll range, and
                // any other offset counts as expanded.
                if (abs == totalScrollRange) {
                    swipeStatus = SwipeStatus.COLLAPSE;
                } else {
                    swipeStatus = SwipeStatus.EXPAND;
                }

                // Titles switch at half the range. With a range of 200 px, an offset of -120 shows
                // the header title and -80 shows the in-content title.
                if (abs > totalScrollRange / 2) {
                    showCollapsedTitle();
                } else {
                    showExpandedTitle();
                }

            }
        });

        areaSettingDisplay = contentView.findViewById(R.id.tv_area_setting_display);
        areaSettingOperation = contentView.findViewById(R.id.area_setting_operation);
        deviceListView = contentView.findViewById(R.id.rv_device_list);
        noProjectView = contentView.findViewById(R.id.no_project_view);
        operationText = noProjectView.findViewById(R.id.tv_operation);
        // The empty-state button is relabelled for adding a room; onClick routes its tap to
        // presenter.addArea.
        operationText.setText(activity.getResources().getString(R.string.add_room));
        areaSettingOperation.setOnClickListener(this);
        favorLayout = contentView.findViewById(R.id.ll_home_page_favor);
        favorSizeText = contentView.findViewById(R.id.tv_favor_size);
        favorListView = contentView.findViewById(R.id.rv_favor_list);
        areaSettingDisplay.setOnClickListener(this);
        operationText.setOnClickListener(this);
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void b() {
        areaListAdapter.notifyDataSetChanged();
    }

    @Override
    public void c() {
        // Forces a homepage refresh through the presenter; reloadAreas, l() and the daily alert's
        // confirmation all reach it.
        presenter.refreshHomepage(true);
    }

    public void setAddDeviceVisible(boolean visible) {
        // INVISIBLE keeps the button's space in the layout, unlike the GONE used by
        // refreshAddButtons.
        addDeviceButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void b(boolean isLoading) {
        if (activity == null) {
            return;
        }
        // 无论什么状态，如果页面开始切换，一律隐藏刷新状态
        i();
        // Showing is skipped while pendingDialog or the daily alert is up, or while the loading
        // dialog already shows, so only one loading dialog appears. Hiding before any dialog was
        // ever created does nothing.
        if (isLoading) {
            if (pendingDialog != null && pendingDialog.isShowing()) {
                return;
            }
            if (alertShowing) {
                return;
            }
            if (loadingDialog == null) {
                loadingDialog = new EmptyProjectDialog(activity);
                loadingDialog.setOwnerActivity(activity);
            }
            if (loadingDialog.isShowing()) {
                return;
            }
            loadingDialog.show();
        } else {
            if (loadingDialog == null) {
                return;
            }
            loadingDialog.dismiss();
        }
    }

    @Override
    public void a(int areaCount) {
        // Negative counts are clamped before formatting, so -1 is displayed as 0 areas.
        if (areaCount < 0) {
            areaCount = 0;
        }
        areaSettingDisplay.setVisibility(View.VISIBLE);
        areaSettingOperation.setVisibility(View.VISIBLE);
        areaSettingDisplay.setText(activity.getResources().getString(R.string.lighting_homepage_area_manage, areaCount));
    }

    private void setSwipeTargetVisible(boolean visible) {
        swipeTargetView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void a(List<AreaBeanWrapper> areas, String onOffSwitch) {
        L.i("HomeUiController", "showAreaList list.size=" + (areas == null ? 0 : areas.size()));
        setSwipeTargetVisible(true);
        // A null or empty list shows the empty state. The adapter is built once from the first
        // list; later calls do not hand the new list to it and only call notifyDataSetChanged.
        if (areas != null && areas.size() > 0) {
            L.i("HomeUiController", "showAreaList.size:" + areas.size());
            // a single room of source 2 without clients is shown as the empty state
            if (areas.size() == 1) {
                AreaBeanWrapper beanWrapper = areas.get(0);
                if (beanWrapper.getAreaBean() != null) {
                    if (beanWrapper.getAreaBean().getRoomSource() == 2 && beanWrapper.getAreaBean().getClientCount() <= 0) {
                        showEmptyState();
                        return;
                    }
                }
            }
            showAreaContent();
            showHomeView();
            if (areaListAdapter == null) {
                initAreaListAdapter(areas);
            }
            areaListAdapter.notifyDataSetChanged();
        } else {
            showEmptyState();
        }
    }

    /**
     * Each callback ignores a null wrapper or one without an area bean. A switch tap asks the
     * presenter for the opposite of the wrapper's current switch state, and a long press asks for
     * a mesh status refresh with false as its flag.
     */
    public void initAreaListAdapter(List<AreaBeanWrapper> areas) {
        areaListAdapter = new AreaBeanListAdapter(activity);
        areaListAdapter.setBeans(areas);
        areaListAdapter.setListener(new AreaBeanListAdapter.DeviceListListener() {
            @Override
            public void onSwitchClick(AreaBeanWrapper area, int position) {
                if (area == null || area.getAreaBean() == null) {
                    return;
                }
                boolean isSwithOpen = area.isSwitchOpen();
                presenter.setAreaSwitch(area, !isSwithOpen);
            }

            @Override
            public void onItemClick(AreaBeanWrapper area, int position) {
                LogUtils.log("HomeUiController", "onItemClick->" + JSON.toJSONString(area));
                if (area == null || area.getAreaBean() == null) {
                    return;
                }
                presenter.openArea(area);
            }

            @Override
            public void onItemLongClick(AreaBeanWrapper area, int position) {
                LogUtils.log("HomeUiController", "onItemLongClick->" + JSON.toJSONString(area));
                if (area == null || area.getAreaBean() == null) {
                    return;
                }
                presenter.refreshAreaMeshStatus(false, area);
            }

            @Override
            public void onEditClick(AreaBeanWrapper area, int position) {
                LogUtils.log("HomeUiController", "onEditClick->" + JSON.toJSONString(area));
                if (area == null || area.getAreaBean() == null) {
                    return;
                }
                presenter.editArea(area);
            }
        });
        deviceListView.setLayoutManager(new WrapContentLinearLayoutManager(activity));
        // Items are spaced 2 dp apart vertically, converted to pixels for the device density.
        SpaceItemDecoration itemDecoration = SpaceItemDecoration.createVertical(activity, 0, DensityUtils.dp2px(activity, 2.0F));
        deviceListView.addItemDecoration(itemDecoration);
        deviceListView.setAdapter(areaListAdapter);
    }

    /**
     * A collapsed bar is expanded before status becomes EMPTY, because once EMPTY the offset
     * listener no longer updates status or titles. The empty view's touch listener consumes every
     * event, so gestures do not reach views behind it.
     */
    public void showEmptyState() {
        if (swipeStatus == SwipeStatus.COLLAPSE) {
            appBarLayout.setExpanded(true, true);
        }
        swipeStatus = SwipeStatus.EMPTY;
        showCollapsedTitle();

        VisibilityUtils.hide(nestedScrollView);
        VisibilityUtils.show(noProjectView);
        noProjectView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        setAddDeviceVisible(false);
    }

    /**
     * Leaving the empty state resets status to EXPAND and expands the bar to match. The add-device
     * button is then shown only if the identity cache contains DEVICE_ADD.
     */
    public void showAreaContent() {
        if (swipeStatus == SwipeStatus.EMPTY) {
            swipeStatus = SwipeStatus.EXPAND;
            appBarLayout.setExpanded(true, true);
        }
        VisibilityUtils.show(nestedScrollView);
        VisibilityUtils.hide(noProjectView);
        boolean visible = IdentityCacheManager.getInstance().isContainsCode("DEVICE_ADD");
        addDeviceButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Stops the presenter and drops the activity and area adapter; callbacks that check the
     * activity then return early.
     */
    public void release() {
        presenter.onDestroy();
        activity = null;
        areaListAdapter = null;
    }

    /**
     * The content view is both added and made the refresh target. Android refuses to add a view
     * that already has a parent, so this runs once per content view.
     */
    public void attachContentView() {
        swipeLayout.addView(getContentView());
        swipeLayout.setTargetView(getContentView());
    }

    public View getHomeView() {
        return homeView;
    }

    /**
     * Both labels get the name; the offset listener and the empty state decide which one is
     * visible.
     */
    @Override
    public void a(final String projectName) {
        projectNameText.setText(projectName);
        contentProjectNameText.setText(projectName);
    }

    /**
     * The null check covers calls made before the swipe layout exists; the global loading
     * indicator is hidden either way.
     */
    @Override
    public void i() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        LoadingUtils.hideLoading();
    }

    public void showHomeView() {
        VisibilityUtils.show(homeView);
    }

    /**
     * Every click is reported to the tracker first, then routed by view id; ids not listed are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == R.id.add_device) {
            presenter.onAddDeviceClick();
        } else if (v.getId() == R.id.ll_switch_project) {
            presenter.openFamilyList();
        } else if (R.id.area_setting_operation == v.getId()) {
            presenter.openAreaManage();
        } else if (v.getId() == R.id.tv_area_setting_display) {
            showAreaChooser();
        } else if (v.getId() == R.id.tv_operation) {
            presenter.addArea();
        }
    }

    /**
     * Returns when the project id read is 0. The chooser is built from that project's area list
     * response, and its total device count is parsed from a string, so a non-numeric value throws
     * NumberFormatException. Confirming opens the chosen area and closes the dialog; cancelling
     * does nothing.
     */
    private void showAreaChooser() {
        long projectId = LightingProjectManager.getInstance().b();
        if (projectId == 0) {
            return;
        }
        AreaListInProjectResponse areaListInProjectResponse = TuyaLightingKitSDK.getInstance().newProjectInstance(projectId).getAreaListInProjectResponse();
        areaChooserDialog = new AreaSelectDialog(activity,
                areaListInProjectResponse.getList(),
                Integer.parseInt(areaListInProjectResponse.getTotalRoomDeviceCount()), 0L,
                true,
                true, new OnMultiLevelChooseListener() {
            @Override
            public void onVerify(SimpleAreaBean simpleAreaBean) {
                presenter.openAreaFromBean(simpleAreaBean);
                areaChooserDialog.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
        areaChooserDialog.show();
    }

    @Override
    public void b(List<AreaBean> favorList) {
        // A null or empty list hides the favorites row. Otherwise the adapter is created on the
        // first call and fed the new list on later ones, and the header count is formatted from
        // the list size, for example 3 favorites.
        if (favorList != null && favorList.size() > 0) {
            favorLayout.setVisibility(View.VISIBLE);
            if (favorListAdapter == null) {
                initFavorListAdapter(favorList);
            } else {
                favorListAdapter.setAreas(favorList);
            }

            int favorAreaSize = favorList.size();
            favorSizeText.setText(activity.getResources().getString(R.string.lighting_homepage_favor_list, favorAreaSize));
            favorListAdapter.notifyDataSetChanged();
        } else {
            favorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Favorites scroll horizontally with a transparent 8 dp gap; a tap on a non-null area opens it
     * through the presenter.
     */
    public void initFavorListAdapter(List<AreaBean> favorList) {
        favorListAdapter = new FavorAreaListAdapter(activity);
        favorListAdapter.setAreas(favorList);
        favorListAdapter.setListener(new FavorAreaListAdapter.FavorListListener() {
            @Override
            public void onFavorAreaClick(AreaBean favorArea, int position) {
                LogUtils.log("HomeUiController", "onItemClick: " + JSON.toJSONString(favorArea + " position = " + position));
                if (favorArea != null) {
                    presenter.openFavorArea(favorArea);
                }
            }
        });
        favorListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        SpaceItemDecoration itemDecoration = SpaceItemDecoration.createHorizontal(activity, activity.getResources().getColor(R.color.transparent),
            (int)activity.getResources().getDimension(R.dimen.dp_8));
        favorListView.addItemDecoration(itemDecoration);
        favorListView.setAdapter(favorListAdapter);
    }

    @Override
    public void a(AreaBeanWrapper areaBeanWrapper) {
        // The dialog is shown only while the activity is alive and not finishing, since it is
        // added through that activity's fragment manager.
        if (activity != null && !activity.isFinishing()) {
            AreaDpControlDialog areaDpControlDialog = new AreaDpControlDialog();
            areaDpControlDialog.init(activity, areaBeanWrapper).show(activity.getSupportFragmentManager(), "");
        }
    }

    @Override
    public void a(long areaId, boolean offlineTagsVisible) {
        // Opens the area's control list, passing whether offline tags should be shown.
        AreaControlListActivity.start(activity, areaId, offlineTagsVisible);
    }

    @Override
    public void a(ValidateAlertInfoBean validateAlertInfoBean) {
        if (activity == null) {
            return;
        }
        // The router opens a web page at the alert's URL with login required and the back button
        // disabled.
        Bundle bundle = new Bundle();
        bundle.putString("Uri", validateAlertInfoBean.url);
        bundle.putBoolean("Login", true);
        bundle.putBoolean("disableBackPressed", true);
        UrlRouter.open(UrlRouter.makeBuilder(activity, "tuyaweb", bundle, 12340));
    }

    /**
     * Reloads presenter data and then forces a homepage refresh; it does nothing after release.
     */
    public void reloadAreas() {
        if (activity == null) {
            return;
        }
        presenter.reloadData();
        c();
    }

    @Override
    public void b(ValidateAlertInfoBean info) {
        if (activity == null) {
            return;
        }
        // Confirming this dialog logs the user out.
        ConfirmDialogHelper.INSTANCE.showConfirmDialog(activity, info.title, info.message, false, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                logoutUser();
                return null;
            }
        });
    }

    /**
     * Does nothing when no user plugin is registered. After a successful logout the login event
     * service, if found, is notified with the activity; logout errors are ignored.
     */
    private void logoutUser() {
        ITuyaUserPlugin plugin = PluginManager.service(ITuyaUserPlugin.class);
        if (plugin != null) {
            plugin.getUserInstance().logout(new IResultCallback() {
                @Override
                public void onSuccess() {
                    AbsLoginEventService absLoginEventService = (AbsLoginEventService) MicroContext.getServiceManager().findService(AbsLoginEventService.class.getName());
                    if (absLoginEventService != null) {
                        absLoginEventService.a(activity, null);
                    }
                }

                @Override
                public void onError(String s, String s1) {

                }
            });
        }
    }

    @Override
    public void c(ValidateAlertInfoBean info) {
        if (activity == null) {
            return;
        }
        // Only alerts with alertFlag set are shown, and then at most once a day.
        if (info.alertFlag) {
            showAlertOncePerDay(info);
        }
    }

    private void showAlertOncePerDay(ValidateAlertInfoBean info) {
        long currentTimeMillis = System.currentTimeMillis();
        long dayStart = ComboAlertStore.INSTANCE.toDayStart(currentTimeMillis);
        // show at most once every 24 hours
        if (Math.abs(ComboAlertStore.INSTANCE.getLastAlertTime(activity) - currentTimeMillis) > 86400000L) {
            alertShowing = true;
            ConfirmDialogHelper.INSTANCE.showConfirmDialog(activity, info.title, info.message, true, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    alertShowing = false;
                    c();
                    ComboAlertStore.INSTANCE.setLastAlertTime(activity, dayStart);
                    return null;
                }
            });
        }
    }

    @Override
    public void l() {
        // Delegates to c() and so forces a homepage refresh.
        c();
    }

    /**
     * Shows the project name in the header and hides the one inside the content.
     */
    private void showCollapsedTitle() {
        VisibilityUtils.hide(contentProjectNameText);
        VisibilityUtils.show(projectNameText);
    }

    private void showExpandedTitle() {
        VisibilityUtils.hide(projectNameText);
        VisibilityUtils.show(contentProjectNameText);
    }

    /**
     * Unlike showAreaContent, this uses GONE, which removes hidden buttons from the layout.
     * AREA_ADD controls the empty-state add button and DEVICE_ADD controls the add-device button.
     */
    public void refreshAddButtons() {
        boolean visibleOperationAreaAdd = IdentityCacheManager.getInstance().isContainsCode("AREA_ADD");
        boolean visibleOperationDeviceAdd = IdentityCacheManager.getInstance().isContainsCode("DEVICE_ADD");

        addDeviceButton.setVisibility(visibleOperationDeviceAdd ? View.VISIBLE : View.GONE);
        operationText.setVisibility(visibleOperationAreaAdd ? View.VISIBLE : View.GONE);
    }

}
