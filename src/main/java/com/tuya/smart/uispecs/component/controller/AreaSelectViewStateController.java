/*
 * Builds and drives a list screen for choosing HierarchyDataBean rows, with an empty state and a
 * bottom confirm bar. It inflates the layout, hands the row list to a CustomHierarchyAdapter and
 * listens for row events. Check toggles update the selection list, the last single-choice position
 * and the chosen product id, then push the result to IAreaSelectViewState. Scrolling to the end
 * asks that interface for more data, and the confirm button calls its onNextClick. setData and
 * addData fill the list and keep the selection in step with beans that arrive already checked.
 */
package com.tuya.smart.uispecs.component.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.bean.scene.EntityBean;
import com.tuya.smart.uispecs.component.iview.IAreaSelectViewState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ResourceIds;

public class AreaSelectViewStateController {
    /**
     * Copy-on-write lists, so iterating them never throws while rows are added or removed.
     */
    protected List<HierarchyDataBean> mHierarchyDataBeans = new CopyOnWriteArrayList<>();
    protected List<HierarchyDataBean> mChooseBean = new CopyOnWriteArrayList<>();
    private Intercepter intercepter;
    private View inflate;
    private TextView mEmptyListTipView;
    private FrameLayout mEmptyView;
    private TextView mConfirmView;
    public CustomHierarchyAdapter mCustomHierarchyAdapter;
    private RecyclerView mRecyclerView;
    public Context mContext;
    private IAreaSelectViewState mIAreaSelectViewState;
    private View mBottomLayout;
    private SimpleDraweeView mSimpleDraweeView;
    private boolean isMultipleChoice;
    /**
     * Index into mHierarchyDataBeans of the single-choice row that is checked, or -1 when none is.
     */
    private int mLastChoicePosition = -1;
    private boolean isShowChoose = true;
    private boolean isDeviceCategory = false;
    /**
     * Product id of the entity picked in multi-choice mode. It stays "" while nothing is chosen
     * and is passed to PidUtils and the adapter.
     */
    private String choosePid = "";
    /**
     * Remembered so that setData can restore the bottom bar after an empty page hid it.
     */
    private boolean hideNext;

    public AreaSelectViewStateController(Context context, IAreaSelectViewState iAreaSelectViewState, boolean isShowChoose) {
        mContext = context;
        mIAreaSelectViewState = iAreaSelectViewState;
        this.isShowChoose = isShowChoose;
        // initLayout must run first because initAdapter attaches the adapter to mRecyclerView,
        // which initLayout creates.
        initLayout();
        initAdapter();
    }

    public AreaSelectViewStateController(Context context, IAreaSelectViewState iAreaSelectViewState, boolean isShowChoose, boolean isDeviceCategory) {
        mContext = context;
        mIAreaSelectViewState = iAreaSelectViewState;
        this.isShowChoose = isShowChoose;
        this.isDeviceCategory = isDeviceCategory;
        initLayout();
        initAdapter();
    }

    public void setIntercepter(Intercepter intercepter) {
        this.intercepter = intercepter;
    }

    public interface Intercepter {

        boolean interceptCheckStatusChanged(HierarchyDataBean data);
    }

    public void setViewHolderCallback(CustomHierarchyAdapter.ViewHolderCallback callback) {
        mCustomHierarchyAdapter.setViewHolderCallback(callback);
    }

    private void initAdapter() {
        mCustomHierarchyAdapter = new CustomHierarchyAdapter(mContext, isShowChoose, isDeviceCategory);
        mRecyclerView.setAdapter(mCustomHierarchyAdapter);
        mCustomHierarchyAdapter.setAreaBeans(mHierarchyDataBeans);
        mCustomHierarchyAdapter.setClickListener(new CustomHierarchyAdapter.OnAreaClickListener() {

            @Override
            public void onCheckedStateChanged(final HierarchyDataBean areaBean, final int position) {
                // The interceptor can veto a toggle before any state changes.
                if (intercepter != null && intercepter.interceptCheckStatusChanged(areaBean)) {
                    return;
                }
                EntityBean entityBean = null;
                // In multi-choice mode, a type-1 row tagged with an EntityBean must pass
                // PidUtils.isSmallPid against the current choosePid. Otherwise the click is
                // ignored and the row stays as it was.
                if (isMultipleChoice && areaBean.getType() == 1 && areaBean.getTag() != null && areaBean.getTag() instanceof EntityBean) {
                    entityBean = (EntityBean) areaBean.getTag();
                    String productId = entityBean.getProductId();
                    if (!PidUtils.isSmallPid(productId, choosePid,areaBean.isShowCount(),areaBean.getClientCount())) {
                        return;
                    }
                }
                areaBean.setChecked(!areaBean.isChecked());
                if (areaBean.isChecked()) {
                    // Single choice: the previous row is unchecked by its stored index and the
                    // selection is emptied, so it never holds more than one bean.
                    if (!isMultipleChoice) {
                        if (mLastChoicePosition != -1) {
                            mHierarchyDataBeans.get(mLastChoicePosition).setChecked(false);
                        }
                        mLastChoicePosition = position;
                        mChooseBean.clear();
                    }
                    if (entityBean != null) {
                        // entityBean is only set in multi-choice mode, so choosePid changes only
                        // there.
                        choosePid = entityBean.getProductId();
                    }
                    mChooseBean.add(areaBean);
                } else {
                    // Example: check A (pid p1), so choosePid is p1. Check B, then uncheck A: B
                    // remains, so the pid stays p1. Uncheck B and the pid becomes "".
                    mLastChoicePosition = -1;
                    mChooseBean.remove(areaBean);
                    if (mChooseBean.isEmpty()) {
                        choosePid = "";
                    }
                }
                // The adapter gets the pid first, then the listener gets the selection, then every
                // row is redrawn.
                mCustomHierarchyAdapter.setCurrentPid(choosePid);
                mIAreaSelectViewState.toggleAreaBeanSelected(mChooseBean);
                mCustomHierarchyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(HierarchyDataBean areaBean, int position) {
                if (areaBean == null) {
                    return;
                }
                mIAreaSelectViewState.itemClick(areaBean, position);
            }

            @Override
            public void onItemLeftIconClick(HierarchyDataBean areaBean, int position) {
                mIAreaSelectViewState.itemClickLeftIcon(areaBean, position);
            }

            @Override
            public void onItemRightIconClick(HierarchyDataBean areaBean, int position) {
                mIAreaSelectViewState.itemClickRightIcon(areaBean, position);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling settles with the last row visible, it asks for more. For example,
                // with 20 rows and row 19 visible, onLoadMore fires. This happens on each settle
                // there, so repeated requests are possible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // request more data once scrolling stops at the last item
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        int itemCount = mCustomHierarchyAdapter.getItemCount();
                        if (lastVisibleItemPosition == (itemCount - 1)) {
                            mIAreaSelectViewState.onLoadMore();
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initLayout() {
        // Inflated with no parent. The caller adds the view it gets from getInflate to its own
        // hierarchy.
        inflate = LayoutInflater.from(mContext).inflate(ResourceIds.layout.scene_layout_select_area, null);
        inflate.findViewById(ResourceIds.id.action_bar_layout).setVisibility(View.GONE);
        mRecyclerView = inflate.findViewById(ResourceIds.id.rv_list);
        mBottomLayout = inflate.findViewById(ResourceIds.id.fl_bottom);
        mConfirmView = inflate.findViewById(ResourceIds.id.tv_confirm);
        mEmptyView = inflate.findViewById(ResourceIds.id.empty_layout);
        mEmptyListTipView = inflate.findViewById(ResourceIds.id.tv_empty_list_tip);
        mSimpleDraweeView = inflate.findViewById(ResourceIds.id.no_device_icon);
        mConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                mIAreaSelectViewState.onNextClick();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public View getInflate() {
        return inflate;
    }


    public void setData(List<HierarchyDataBean> temp, boolean isLoadMore) {
        // An empty first page clears the rows and position and shows the empty view. The selection
        // list and choosePid are left as they were.
        if ((temp == null || temp.isEmpty()) && !isLoadMore) {
            mHierarchyDataBeans.clear();
            mLastChoicePosition = -1;
            mCustomHierarchyAdapter.notifyDataSetChanged();
            setEmptyView();
        } else {
            // The chosen pid is reset even when appending a load-more page.
            choosePid = "";
            mCustomHierarchyAdapter.setCurrentPid(choosePid);
            if (!isLoadMore) {
                mHierarchyDataBeans.clear();
                mChooseBean.clear();
                mLastChoicePosition = -1;
            }
            // Beans that arrive already checked join the selection before the rows are appended. A
            // null load-more page adds nothing but still refreshes the views.
            addCheckedData(temp);
            if (temp != null) {
                mHierarchyDataBeans.addAll(temp);
            }
            mCustomHierarchyAdapter.notifyDataSetChanged();
            // rows replace an earlier empty page's view; the bottom bar comes back unless the caller hid it
            mEmptyView.setVisibility(View.GONE);
            isHideNext(hideNext);
        }
    }

    /**
     * Appends without resetting choosePid and without touching the empty view or the bottom bar. A
     * null or empty list does nothing.
     */
    public void addData(List<HierarchyDataBean> temp) {
        if (temp != null && temp.size() > 0) {
            addCheckedData(temp);
            mHierarchyDataBeans.addAll(temp);
            mCustomHierarchyAdapter.notifyDataSetChanged();
        }
    }

    private void addCheckedData(List<HierarchyDataBean> temp) {
        if (temp != null && temp.size() > 0) {
            for (HierarchyDataBean bean : temp) {
                if (bean.isChecked()) {
                    mChooseBean.add(bean);
                }
            }
        }
    }

    private void setEmptyView() {
        mBottomLayout.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the live selection list itself, which later toggles keep changing.
     */
    public List<HierarchyDataBean> getSelectedDataList() {
        return mChooseBean;
    }

    public List<HierarchyDataBean> getAllDataList() {
        return mHierarchyDataBeans;
    }

    public void setCustomEmptyView(View view) {
        mEmptyView.removeAllViews();
        mEmptyView.addView(view);
    }

    public void setEmptyListText(String text) {
        mEmptyListTipView.setText(text);
    }

    public void setEmptyIcon(int resId) {
        mSimpleDraweeView.setImageResource(resId);
    }

    public void setNextStepEnable(boolean enable) {
        mConfirmView.setEnabled(enable);
    }

    public void setEmptyViewVisible(boolean isVisible) {
        mEmptyView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setItemCheckedDrawable(int resId) {
        mCustomHierarchyAdapter.setCheckedDrawable(resId);
    }

    public void setItemUnCheckedDrawable(int resId) {
        mCustomHierarchyAdapter.setUnCheckedDrawable(resId);
    }

    public void setItemCardViewRadius(float radius) {
        mCustomHierarchyAdapter.setCardViewRadius(radius);
    }

    public void setItemCardViewBackgroundColor(int color) {
        mCustomHierarchyAdapter.setCardViewBackgroundColor(color);
    }

    /**
     * setEmptyView hides the bottom bar without changing this flag, and setData reapplies the flag
     * when rows return.
     */
    public void isHideNext(boolean isHide) {
        hideNext = isHide;
        mBottomLayout.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * Affects only later toggles. The existing selection and mLastChoicePosition are kept.
     */
    public void setMultipleChoice(boolean isMultipleChoice) {
        this.isMultipleChoice = isMultipleChoice;
    }

    public void notifyAdapter() {
        mCustomHierarchyAdapter.notifyDataSetChanged();
    }
}
