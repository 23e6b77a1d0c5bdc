/*
 * Android screen for picking which lighting devices go into a group or a group pack, either when
 * adding a new one or editing an existing one. Static launchers put the ids into an Intent, and
 * onCreate builds the views before it creates the presenter. The presenter then drives the screen
 * through the view callbacks. loadStart and loadFinish show and hide the spinner, updateDeviceList
 * appends pages of devices to the list widget, and updateDeviceNumber relabels the next button.
 * The widget listener passes selection changes and load-more requests back to the presenter, and
 * the loadMoreEnable flag is shared between arriving pages and those requests.
 */
package com.tuya.smart.lighting.group.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.lighting.group.ui.R;
import com.tuya.smart.lighting.group.ui.persenter.GroupDeviceListPresenter;
import com.tuya.smart.lighting.group.ui.widget.GroupDeviceListWidget;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.uispecs.component.controller.AreaSelectViewStateController;
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.iview.IAreaSelectViewState;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.EmptyViewUtils;
import unnamed.ToastUtils;

public class GroupDeviceListActivity extends BaseActivity implements IGroupDeviceListView, View.OnClickListener {

    private static final String TAG = "GroupDeviceListActivity";
    /**
     * Keys for the launching Intent's extras, and a reader must use these exact strings. Several
     * of them ("meshId", "categoryCode", "pccs", "codes", "type") don't follow the extra_ prefix,
     * and the launchers below set only some of them.
     */
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_DEV_ID = "extra_dev_id";
    public static final String EXTRA_PRODUCT_ID = "extra_product_id";
    public static final String EXTRA_GROUP_PACK_ID = "extra_group_pack_id";
    public static final String EXTRA_VENDOR_ID = "extra_vendor_id";
    public static final String EXTRA_MESH_ID = "meshId";
    public static final String EXTRA_AREA_ID = "extra_area_id";
    public static final String EXTRA_LOCAL_GROUP_ID = "extra_local_group_id";
    public static final String EXTRA_CATEGORY_CODE = "categoryCode";
    public static final String EXTRA_PCCS = "pccs";
    public static final String EXTRA_GROUP_TYPE = "extra_group_type";
    public static final String EXTRA_TOP_CATEGORY = "extra_top_category";
    public static final String EXTRA_MAIN_DEV_ID = "extra_main_dev_id";
    public static final String EXTRA_SUB_CATEGORIES = "codes";
    public static final String EXTRA_HOME_ID = "extra_home_id";
    public static final String EXTRA_TYPE = "type";

    public RelativeLayout mEmptyList;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    private GroupDeviceListWidget mGroupDeviceListWidget;
    private GroupDeviceListPresenter mGroupDeviceListPresenter;
    private TextView mNextStepView;
    private TextView mChangedDeviceNumView;
    private TextView mTipTextView;

    /**
     * Starts the add flow for one product and device. A Context that isn't an Activity needs
     * FLAG_ACTIVITY_NEW_TASK, because Android refuses to start an activity from outside an
     * activity task without it.
     */
    public static void startAdd(Context context, String productId, String devId) {
        Intent intent =new Intent(context, GroupDeviceListActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        intent.putExtra(EXTRA_DEV_ID, devId);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts adding a group pack, with EXTRA_GROUP_TYPE set to 1. The area id is stored as a long,
     * so it must be read back with getLongExtra.
     */
    public static void startAddGroupPack(Context context, long areaId, String topCategory, String mainDevId) {
        Intent intent =new Intent(context, GroupDeviceListActivity.class);
        intent.putExtra(EXTRA_AREA_ID, areaId);
        intent.putExtra(EXTRA_TOP_CATEGORY, topCategory);
        intent.putExtra(EXTRA_GROUP_TYPE, 1);
        intent.putExtra(EXTRA_MAIN_DEV_ID, mainDevId);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens an existing group pack for editing. Its id is a String, unlike the long group id used
     * by startEdit.
     */
    public static void startEditGroupPack(Context context, String groupPackId) {
        Intent intent =new Intent(context, GroupDeviceListActivity.class);
        intent.putExtra(EXTRA_GROUP_PACK_ID, groupPackId);
        intent.putExtra(EXTRA_GROUP_TYPE, 1);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * Opens an existing group for editing. No group type extra is set, so a reader sees its
     * default value.
     */
    public static void startEdit(Context context, long groupId) {
        Intent intent = new Intent(context, GroupDeviceListActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void setNextStepEnable(boolean enable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNextStepView.setEnabled(enable);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_activity_edit);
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
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            }
        });
        mNextStepView.setEnabled(false);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.group_title_select_device));
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_group_edit_container);
        mEmptyList = (RelativeLayout) findViewById(R.id.list_background_tip);
        mNextStepView = (TextView) findViewById(R.id.tv_next_step);
        mChangedDeviceNumView = (TextView) findViewById(R.id.tv_device_changed);
        mTipTextView = (TextView) findViewById(R.id.tv_tip);

        // Shows zero added and zero removed until the presenter reports real counts.
        mChangedDeviceNumView.setText(getResources().getString(R.string.cl_group_device_list_edit_change, 0, 0));
        mEmptyList.setVisibility(View.GONE);
        EmptyViewUtils.setEmptyText(this, mPanelTopView, getString(R.string.group_group_list_empty));

        initGroupDeviceWidget();

        mNextStepView.setOnClickListener(this);

    }

    @Override
    public void updateDeviceNumber(int type, int selectedCount, int unSelectedCount) {

        //添加
        if (type == 1) {
            mTipTextView.setText(getResources().getString(R.string.cl_group_device_list_add_tip));
            mChangedDeviceNumView.setVisibility(View.GONE);
            if ((selectedCount + unSelectedCount) <= 0) {
                mNextStepView.setText(getResources().getString( R.string.go_next));
            } else {
                mNextStepView.setText(getResources().getString(
                        R.string.cl_group_device_list_add_next_step, selectedCount));
            }

        } else {
            //编辑
            mTipTextView.setText(getResources().getString(R.string.cl_group_device_list_edit_tip));
            mChangedDeviceNumView.setVisibility(View.VISIBLE);
            mChangedDeviceNumView.setText(getResources().getString(
                    R.string.cl_group_device_list_edit_change, selectedCount, unSelectedCount));
            mNextStepView.setText(getResources().getString(
                    R.string.cl_group_device_list_edit_next_step, selectedCount + unSelectedCount));
        }

        // the next step is only allowed for 1 to 20 changed devices
        int selectSum = selectedCount + unSelectedCount;
        if (0 < selectSum && selectSum <= 20) {
            mNextStepView.setAlpha(1f);
            mNextStepView.setEnabled(true);
        } else {
            mNextStepView.setEnabled(false);
            mNextStepView.setAlpha(0.4f);
        }
    }

    /**
     * Bridges the list widget's events to this screen and the presenter. Events that aren't used
     * are left as empty bodies.
     */
    IAreaSelectViewState groupDeviceWidgetListener = new IAreaSelectViewState() {
        @Override
        public void toggleAreaBeanSelected(List<HierarchyDataBean> hierarchyDataBeans) {
            // Any check toggle makes the presenter recount the selection, and the recount normally
            // comes back through updateDeviceNumber.
            mGroupDeviceListPresenter.onSelectedStatusChanged();
        }

        @Override
        public void itemClick(HierarchyDataBean tag, int layer) {

        }

        @Override
        public void itemClickRightIcon(HierarchyDataBean tag, int layer) {
            // Assumes every item's tag holds a GroupDeviceBean, and a different tag type would
            // throw ClassCastException. The right icon switches that device by its dev id.
            GroupDeviceBean groupDeviceBean = (GroupDeviceBean) tag.getTag();
            mGroupDeviceListWidget.onSwitchClick(groupDeviceBean.getDevId());
        }

        @Override
        public void itemClickLeftIcon(HierarchyDataBean tag, int layer) {
        }

        @Override
        public void onNextClick() {
        }

        @Override
        public void onLoadMore() {
            // Stops asking for more pages once a short or empty page has arrived.
            if (!loadMoreEnable) return;
            mGroupDeviceListPresenter.loadMore();
        }
    };

    private void initGroupDeviceWidget() {
        mGroupDeviceListWidget = new GroupDeviceListWidget(this, groupDeviceWidgetListener, true);
        mGroupDeviceListWidget.isHideNext(true);
        mGroupDeviceListWidget.setMultipleChoice(true);
        mGroupDeviceListWidget.setIntercepter(new AreaSelectViewStateController.Intercepter() {

            @Override
            public boolean interceptCheckStatusChanged(HierarchyDataBean tag) {
                if (!tag.isEnable()) {
                    FamilyDialogUtils.showConfirmAndCancelDialog(GroupDeviceListActivity.this,
                            "",
                            getResources().getString(R.string.lighting_panel_deivce_offline_tip),
                            getResources().getString(R.string.got_it),
                            "",
                            new BooleanConfirmAndCancelListener() {
                                @Override
                                public boolean onCancel(Object o) {
                                    return true;
                                }

                                @Override
                                public boolean onConfirm(Object o) {
                                    return true;
                                }
                            });
                }
                return !tag.isEnable();
            }
        });
        // The widget's inflated view becomes the content of the refresh layout, so the spinner
        // sits over the device list.
        mSwipeRefreshLayout.addView(mGroupDeviceListWidget.getInflate());
    }

    private void initPresenter() {
        mGroupDeviceListPresenter = new GroupDeviceListPresenter(this, this);
    }

    private void initSwipeRefreshLayout() {
        // Pull-to-refresh is turned off, so the spinner appears only through loadStart and
        // loadFinish. The onRefresh listener would reload through getData only if the layout were
        // enabled again.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_button_bg_color);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mGroupDeviceListPresenter.getData();
            }
        });
    }

    @Override
    public void loadFinish() {
        // Posted to the UI thread because the presenter may report the end of a load from a worker
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void refreshList() {
    }

    /**
     * Starts true and is cleared by a short or empty page. No code in this class sets it back to
     * true, so paging stops for the life of the screen.
     */
    private boolean loadMoreEnable = true;

    @Override
    public void updateDeviceList(final List<GroupDeviceBean> deviceBeanList) {
        // Pages are appended, never replaced. A page of 20 is added and leaves paging on. A page
        // of 7 is added and turns paging off. A null or empty page shows a no-more-data toast and
        // also turns paging off.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (deviceBeanList != null && deviceBeanList.size() > 0) {
                    // a page smaller than 20 means there is nothing more to load
                    if (deviceBeanList.size() < 20) loadMoreEnable = false;
                    mGroupDeviceListWidget.addDeviceList(deviceBeanList);
                } else {
                    ToastUtils.showToast(GroupDeviceListActivity.this, R.string.lighting_no_more_data);
                    loadMoreEnable = false;
                }
            }
        });
    }

    @Override
    public List<HierarchyDataBean> getSelectedDeviceList() {
        // Gives the presenter the currently checked items, which it needs when counting changes or
        // acting on the next step.
        return mGroupDeviceListWidget.getSelectedDataList();
    }

    @Override
    public List<HierarchyDataBean> getAllDeviceList() {
        // The whole loaded list, checked or not, so the presenter can compare it against the
        // selection.
        return mGroupDeviceListWidget.getAllDataList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Reports the tap to the tracker before handling it. Only the next button leads to the
        // presenter's onMenuItemClick.
        ViewTrackerAgent.onClick(v);
        int resId = v.getId();
        if (resId == R.id.tv_next_step) {
            mGroupDeviceListPresenter.onMenuItemClick();
        }

    }

    @Override
    public String getPageName() {
        // The page name used for tracking is the class tag.
        return TAG;
    }
}
