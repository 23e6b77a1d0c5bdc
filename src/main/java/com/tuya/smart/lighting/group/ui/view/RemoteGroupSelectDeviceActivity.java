/*
 * Lets the user pick devices for a remote group from a paged list that can be filtered by area.
 * startAdd passes a product id and device id, startEdit passes a group id, and onCreate then
 * builds the toolbar, views, presenter and swipe layout in that order. The presenter pushes pages
 * through updateDeviceList and refreshList, and pushes counts through updateDeviceNumber, which
 * turns the Done button on or off. The list widget reports selection changes and load-more
 * requests back to the presenter, and the shared loadMoreEnable flag decides whether another page
 * is requested.
 */
package com.tuya.smart.lighting.group.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingProject;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.group.ui.R;
import com.tuya.smart.lighting.group.ui.persenter.RemoteGroupSelectDevicePresenter;
import com.tuya.smart.lighting.group.ui.widget.GroupDeviceListWidget;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.multileveldialog.api.OnMultiDeviceItemClickListener;
import com.tuya.smart.multileveldialog.api.OnMultiLevelChooseListener;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.uispecs.component.controller.AreaSelectViewStateController;
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;
import com.tuya.smart.uispecs.component.iview.IAreaSelectViewState;

import java.util.List;

import unnamed.LightingProjectManager;
import unnamed.AreaSelectDialog;
import androidx.core.content.ContextCompat;
import unnamed.LoadingUtils;
import unnamed.ToastUtils;
import unnamed.BaseActivity;

/**
 * Select devices to add to a remote group.
 */
public class RemoteGroupSelectDeviceActivity extends BaseActivity implements View.OnClickListener, IRemoteGroupSelectDeviceView {
    private static final String TAG = "RemoteGroupSelectDeviceActivity";
    /**
     * Intent extra keys: startEdit stores a long under EXTRA_GROUP_ID, and startAdd stores strings
     * under the other two.
     */
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_PRODUCT_ID = "extra_product_id";
    public static final String EXTRA_DEV_ID = "extra_dev_id";
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public Group mEmptyList;
    /**
     * Cleared when a page arrives empty or with fewer than 20 items, and set again only when an
     * area is confirmed in onVerify; onLoadMore checks it before asking for another page.
     */
    private boolean loadMoreEnable = true;
    private TextView tvRight;
    private RemoteGroupSelectDevicePresenter mGroupDeviceListPresenter;
    private GroupDeviceListWidget mGroupDeviceListWidget;
    public ConstraintLayout clArea;
    private AreaSelectDialog selectAreaDialog;
    private SimpleAreaBean selectedArea;
    private TextView tvAreaName,tvDeviceNum;

    /**
     * Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, because such a context
     * has no task to put the new activity in.
     */
    public static void startAdd(Context context, String productId,String devId) {
        Intent intent = new Intent(context, RemoteGroupSelectDeviceActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        intent.putExtra(EXTRA_DEV_ID, devId);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same launch rules as startAdd, but the screen is keyed by an existing group id.
     */
    public static void startEdit(Context context, long groupId) {
        Intent intent = new Intent(context, RemoteGroupSelectDeviceActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remote_group_activity_select_device);
        // initView must run before initSwipeRefreshLayout, since it looks up mSwipeRefreshLayout
        // and adds the list into it. The Done lambda reads the presenter only when tapped, so
        // creating the presenter after the toolbar works.
        initToolbar();
        initView();
        initPresenter();
        initSwipeRefreshLayout();

    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void loadStart() {
        LoadingUtils.show(this);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.group_title_select_device));


        // Done starts disabled and dimmed to 0.4 alpha until updateDeviceNumber reports a positive
        // sum.
        tvRight = setDisplayRightBlackText(v -> {
            mGroupDeviceListPresenter.onMenuItemClick();
        });
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.primary_button_select_color));
        tvRight.setText(getString(R.string.done));
        tvRight.setEnabled(false);
        tvRight.setAlpha((float) 0.4);
    }

    private void initView() {
        mSwipeRefreshLayout = findViewById(R.id.srl_group_edit_container);
        mEmptyList = findViewById(R.id.ty_data_empty);
        clArea = findViewById(R.id.cl_choose_type);
        tvAreaName = findViewById(R.id.tv_device_list_choose_type);
        tvDeviceNum = findViewById(R.id.tv_dev_num);
        clArea.setOnClickListener(this);

        // The layout's empty group stays hidden, because the widget shows its own custom empty
        // view instead.
        mEmptyList.setVisibility(View.GONE);
        initGroupDeviceWidget();
    }


    private void initGroupDeviceWidget() {
        mGroupDeviceListWidget = new GroupDeviceListWidget(this, groupDeviceWidgetListener, true);
        mGroupDeviceListWidget.isHideNext(true);
        mGroupDeviceListWidget.setMultipleChoice(true);
        View view = getLayoutInflater().inflate(R.layout.remote_group_layout_empty_view, null);

        mGroupDeviceListWidget.setCustomEmptyView(view);

        // Returning true vetoes the check change: a disabled entry shows a toast and stays
        // unchecked, while an enabled one returns false and toggles normally.
        mGroupDeviceListWidget.setIntercepter(new AreaSelectViewStateController.Intercepter() {
            @Override
            public boolean interceptCheckStatusChanged(HierarchyDataBean data) {

                if (!data.isEnable()) {
                    ToastUtils.showShort(RemoteGroupSelectDeviceActivity.this, getResources().getString(R.string.cl_group_offline_dev_no_select));
                }
                return !data.isEnable();
            }
        });

        // The widget's inflated view is placed inside the swipe layout, so the two scroll and
        // refresh together.
        mSwipeRefreshLayout.addView(mGroupDeviceListWidget.getInflate());
    }


    private void initPresenter() {
        mGroupDeviceListPresenter = new RemoteGroupSelectDevicePresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void initSwipeRefreshLayout() {
        // Pulling is disabled here, so the listener below, which reloads through getData(true),
        // only fires while the layout is enabled.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_button_bg_color);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mGroupDeviceListPresenter.getData(true);
            }
        });
    }


    @Override
    public void loadFinish() {
        LoadingUtils.hide();
    }

    @Override
    public void updateDeviceList(final List<GroupDeviceBean> deviceBeanList) {
        // The update is posted to the main thread, so callers on other threads can still touch the
        // widget.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty page leaves the list untouched, shows a no-more-data toast and
                // stops further paging.
                if (deviceBeanList == null || deviceBeanList.size() <= 0) {
                    ToastUtils.showShortRes(RemoteGroupSelectDeviceActivity.this, R.string.lighting_no_more_data);
                    loadMoreEnable = false;
                } else {
                    // The page size is taken as 20: a page of 13 is appended and ends paging,
                    // while a page of exactly 20 is appended and keeps paging on.
                    if (deviceBeanList.size() < 20) {
                        loadMoreEnable = false;
                    }
                    mGroupDeviceListWidget.addDeviceList(deviceBeanList);
                }

            }
        });

    }

    @Override
    public void refreshList(final List<GroupDeviceBean> deviceBeanList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replaces the whole list instead of appending, with the same under-20 rule for
                // ending paging.
                if (deviceBeanList.size() < 20) {
                    loadMoreEnable = false;
                }
                mGroupDeviceListWidget.refreshDeviceList(deviceBeanList);
            }
        });
    }

    @Override
    public void finishActivity() {
        // RESULT_OK is set before finishing so the launching screen receives it.
        setResult(RESULT_OK);
        super.finishActivity();

    }

    @Override
    public void updateDeviceNumber(int count, int total) {

        // Done is enabled when count plus total is positive. For example, 0 and 0 keep it disabled
        // at 0.4 alpha, while 0 and 3 sum to 3 and enable it.
        if (count + total <= 0) {
            tvRight.setEnabled(false);
            tvRight.setAlpha((float) 0.4);
        } else {
            tvRight.setAlpha(1);
            tvRight.setEnabled(true);
        }


    }

    @Override
    public List<HierarchyDataBean> getSelectedDeviceList() {
        return mGroupDeviceListWidget.getSelectedDataList();
    }

    @Override
    public List<HierarchyDataBean> getAllDeviceList() {
        return mGroupDeviceListWidget.getAllDataList();
    }

    @Override
    public void setAreaName(String areaName) {

        // A null or empty name is ignored, so the label keeps its previous text.
        if (tvAreaName != null) {
            if (!TextUtils.isEmpty(areaName)) {
                tvAreaName.setText(areaName);
            }

        }

    }

    @Override
    public void setDeviceNum(String deviceNum) {

        if (tvDeviceNum != null) {
            if (!TextUtils.isEmpty(deviceNum)) {
                tvDeviceNum.setText(deviceNum);
            }

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The widget is told to tear down after the activity's own onDestroy has run.
        mGroupDeviceListWidget.onDestroy();
    }

    /**
     * Only the right-icon tap, selection toggles and load-more requests act; next, item and
     * left-icon clicks do nothing.
     */
    IAreaSelectViewState groupDeviceWidgetListener = new IAreaSelectViewState() {
        @Override
        public void onNextClick() {

        }

        @Override
        public void itemClick(HierarchyDataBean data, int section) {

        }

        @Override
        public void itemClickLeftIcon(HierarchyDataBean data, int section) {

        }

        @Override
        public void itemClickRightIcon(HierarchyDataBean data, int section) {
            // Each row's tag holds its GroupDeviceBean, and the switch action for that row is
            // keyed by the device id.
            GroupDeviceBean deviceBean = (GroupDeviceBean) data.getTag();
            mGroupDeviceListWidget.onSwitchClick(deviceBean.getDevId());
        }

        @Override
        public void toggleAreaBeanSelected(List<HierarchyDataBean> listSelectedDevice) {
            // Selection changes go to the presenter, which holds the logic for the selected list.
            mGroupDeviceListPresenter.onSelectedStatusChanged();
        }

        @Override
        public void onLoadMore() {
            // Skips the request when paging has ended or the presenter is still loading, so a page
            // is never requested twice at once.
            if (loadMoreEnable && !mGroupDeviceListPresenter.loading) {
                mGroupDeviceListPresenter.loadMore();
            }
        }


    };

    @Override
    public String getPageName() {
        return "RemoteGroupSelectDeviceActivity" ;
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // tv_next_step triggers the same action as the toolbar Done button, and cl_choose_type
        // opens the area picker.
        if(v.getId()==R.id.tv_next_step){
            mGroupDeviceListPresenter.onMenuItemClick();
        }else if(v.getId()==R.id.cl_choose_type){
            selectArea();
        }

    }

    private void selectArea() {
        AreaListInProjectResponse areaListInProjectResponse = null;
        // The area list is read synchronously for the current project id. An exception is only
        // logged, and a null result then returns without showing any dialog.
        long projectId = LightingProjectManager.getInstance().getProjectId();
        try {
            areaListInProjectResponse = TuyaCommercialLightingProject.newProjectInstance(projectId)
                    .getAreaListInProjectResponse();

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (areaListInProjectResponse == null) {
            return;
        }
        // Confirming an area updates the label, remembers the choice and has the presenter switch
        // to it.
        selectAreaDialog = new AreaSelectDialog(this, areaListInProjectResponse.getList(),
                0, 0L, false, true, new OnMultiLevelChooseListener() {


            @Override
            public void onVerify(SimpleAreaBean simpleAreaBean) {
                tvAreaName.setText(simpleAreaBean.getName());
                selectedArea=simpleAreaBean;
                mGroupDeviceListPresenter.switchArea(simpleAreaBean);
                // Paging is re-enabled because the new area's list starts over and may have more
                // pages.
                loadMoreEnable=true;
                if (selectAreaDialog != null) {
                    selectAreaDialog.dismiss();
                }


            }

            @Override
            public void onCancel() {
                if (selectAreaDialog != null) {
                    selectAreaDialog.dismiss();
                }
            }
        });
        selectAreaDialog.setSearchEnabled(false);
        selectAreaDialog.setOnItemClickListener(new OnMultiDeviceItemClickListener() {
            @Override
            public void onItemClick(SimpleAreaBean bean) {

                // Tapping an item rewrites the subtitle to the select prefix followed by the
                // quoted name, so an area named Lobby appears as "Lobby" inside quotes.
                selectAreaDialog.setTitle(getString(R.string.ty_lamp_monitor_area_screening), getResources().getString(R.string.ty_lamp_monitor_select) + "\"" + bean.getName() + "\"");

            }
        });
        // The initial subtitle stays until an item is tapped.
        selectAreaDialog.setTitle(getString(R.string.ty_lamp_monitor_area_screening), getString(R.string.cl_area_filter_select));

        selectAreaDialog.show();
    }

}
