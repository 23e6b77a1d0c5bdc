/*
 * Renders a horizontal label strip above a vertical device list and turns taps and scrolls on
 * either into callbacks to listeners set from outside. setDataAndNotifyChanged is the data entry
 * point. It stores the category data, can strip the UN_AREA label, and sets the visibility of the
 * labels, the device list and the verify button before handing the items to the device adapter.
 * Most device adapter events are gated by the clickable flag and sent to their matching listener.
 * A label tap resets the paging key, and coming to rest on the last item asks the load-more
 * listener for the next page. Several setters only set flags that the next data push reads.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.api.DeviceAreaObserver;
import com.tuya.smart.lighting.sdk.api.ResultCallback;
import com.tuya.smart.lighting.sdk.identity.AutoActionProcess;
import com.tuya.smart.lighting.sdk.identity.CheckIdentity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.transfer.lighting.adapter.DevAdapter;
import com.tuya.smart.transfer.lighting.adapter.LabelAdapter;
import com.tuya.smart.transfer.lighting.api.OnChooseModeDevListener;
import com.tuya.smart.transfer.lighting.api.OnDeleteModeDevListener;
import com.tuya.smart.transfer.lighting.api.OnEditNameListener;
import com.tuya.smart.transfer.lighting.api.OnErrorDevListener;
import com.tuya.smart.transfer.lighting.api.OnItemClickListener;
import com.tuya.smart.transfer.lighting.api.OnLabelClickListener;
import com.tuya.smart.transfer.lighting.api.OnLoadMoreListener;
import com.tuya.smart.transfer.lighting.api.OnSwitchListener;
import com.tuya.smart.transfer.lighting.api.OnVerifyAreaListener;
import com.tuya.smart.transfer.lighting.bean.CategoryUIDataBean;
import com.tuya.smart.transfer.lighting.bean.CategoryUITitleBean;
import com.tuya.smart.transfer.lighting.bean.ClientDevUIBean;
import com.tuya.smart.transfer.lighting.bean.IClientUiBean;
import com.tuya.smart.transfer.lighting.bean.Label;
import com.tuya.smart.transfer.lighting.bean.LabelInfoBean;
import com.tuya.smart.transfer.lighting.bean.Mode;
import com.tuya.smart.transfer.lighting.view.IClientListLocalView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LightingDeviceListView extends LinearLayout implements IClientListLocalView {
    private Context context;

    private DevAdapter devAdapter;

    private LabelAdapter labelAdapter;

    private RecyclerView devListView;

    private RecyclerView labelListView;

    private OnLabelClickListener labelClickListener;

    private View rootView;

    private List<IClientUiBean> clientUiBeans;

    private List<LabelInfoBean> labelInfoBeans;

    private LinearLayout contentContainer;

    private OnDeleteModeDevListener deleteModeListener;

    private OnChooseModeDevListener chooseModeListener;

    private OnErrorDevListener errorListener;

    /**
     * Guards the scroll-triggered load; it is only read in this class, so that path stays on.
     */
    private boolean loadMoreEnabled = true;

    /**
     * Paging key exposed through getOffsetKey and setOffsetKey; it starts at "2" and each label
     * tap sets it to "1".
     */
    private String offsetKey = "2";

    private OnLoadMoreListener loadMoreListener;

    private String category;

    private OnEditNameListener editNameListener;

    private OnItemClickListener itemClickListener;

    private OnSwitchListener switchListener;

    private OnVerifyAreaListener verifyAreaListener;

    /**
     * Annotated with the NON_ASSIGN_ACTION identity key; every place that makes this button
     * visible also calls AutoActionProcess.bind for this class and rootView.
     */
    @CheckIdentity(key = "NON_ASSIGN_ACTION", tag = "NON_ASSIGN_ACTION")
    private TextView verifyAreaButton;

    /**
     * Last data pushed by setDataAndNotifyChanged; the scroll listener reads getAllCount from it
     * when the list comes to rest, so it has to be set before the list can scroll.
     */
    private CategoryUIDataBean categoryData;

    private LinearLayoutManager layoutManager;

    /**
     * Rewrites the area of each listed device in the current items. A null or empty id list, an
     * empty area id or a zero deviceAoi returns early and leaves the items untouched.
     */
    private DeviceAreaObserver deviceAreaObserver = new DeviceAreaObserver() {
        @Override
        public void onDeviceAreaChanged(List<String> list, String areaId, long deviceAoi) {
            if (list == null || list.size() <= 0) {
                return;
            }
            if (TextUtils.isEmpty(areaId) || deviceAoi == 0) {
                return;
            }
            for (String devId : list) {
                updateDeviceArea(devId, areaId);
            }
            // Items are changed in place first, so a single setItems call refreshes all of them at
            // once.
            devAdapter.setItems(clientUiBeans);
        }
    };

    /**
     * Set by hideLabels; each data push checks it, so the strip stays gone even when labels are
     * present.
     */
    private boolean labelsHidden = false;

    /**
     * Once true, the verify button shows for every label, not only for UN_AREA.
     */
    private boolean verifyAreaEnabled = false;

    /**
     * When true, UN_AREA entries are removed from the label list on each data push.
     */
    private boolean hideUnAreaLabels = false;

    /**
     * When false, device, choose, name, item and switch events from the adapter are ignored; error
     * icon taps still go through.
     */
    private boolean clickable = true;

    public LightingDeviceListView(Context context, Mode mode){
        super(context);
        this.context = context;
        // Inflates with this view as parent, so the children looked up below hang under rootView.
        rootView = LayoutInflater.from(context).inflate(AppR.layout.lighting_devlist_with_label, this);
        devListView = rootView.findViewById(AppR.id.rv_dev_list);
        labelListView = rootView.findViewById(AppR.id.rv_label);
        contentContainer = rootView.findViewById(AppR.id.ll_content);
        verifyAreaButton = rootView.findViewById(AppR.id.tv_verify_area);
        // The adapters must exist before bindListeners, which attaches listeners to them.
        initAdapters(mode);
        bindListeners();
        initOptional();
        initExtra();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Sets areaId on every ClientDevUIBean whose device id equals devId, and skips other bean
     * types; clientUiBeans must already hold the list from a data push.
     */
    private void updateDeviceArea(String devId, String areaId) {
        if (clientUiBeans.size() <= 0) {
            return;
        }
        for (IClientUiBean bean : clientUiBeans) {
            if (bean instanceof ClientDevUIBean && TextUtils.equals(bean.getDevId(), devId)) {
                ((ClientDevUIBean)bean).setAreaIn(areaId);
            }
        }
    }

    private void bindListeners(){
        devListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Remembered across callbacks; it stays 0 until the first idle check made with a
            // LinearLayoutManager.
            private int lastVisiblePosition = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs only when scrolling comes to rest, not on every scroll frame.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    if(manager instanceof LinearLayoutManager) {
                        lastVisiblePosition = ((LinearLayoutManager)manager).findLastVisibleItemPosition();
                        L.i("HHHHH", "itemCount:" + devAdapter.getItemCount() +
                                ":allcount:" + categoryData.getAllCount() + ":lastItem:" + lastVisiblePosition + ";childCount:" + manager.getChildCount());
                    }
                    // reaching the last item triggers loading the next page
                    if(lastVisiblePosition == devAdapter.getItemCount() - 1) {
                        // For example, with 20 items in the adapter, resting with position 19 as
                        // the last visible row calls loadMore, and resting at position 18 does
                        // not.
                        if(loadMoreEnabled) {
                            loadMore();
                        }
                    }
                }
            }
        });

        verifyAreaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                if (verifyAreaListener != null) {
                    // Collects the DeviceBean of every device item in the current list, skipping
                    // other bean types, and hands the whole batch to the verify listener.
                    List<DeviceBean> beans = new ArrayList<>();
                    for (IClientUiBean bean : clientUiBeans) {
                        if (bean instanceof ClientDevUIBean) {
                            beans.add(((ClientDevUIBean) bean).getDeviceBean());
                        }
                    }
                    verifyAreaListener.onVerifyArea(beans);
                }
            }
        });
        labelAdapter.setOnLabelClickListener(new LabelAdapter.OnLabelClick() {
            @Override
            public void onLabelClick(Label label) {
                L.i("ClientListPage", "onLabel.Click--" + label);
                // Each label tap restarts paging by resetting the key before the outer listener is
                // told about the new label.
                resetOffsetKey();
                if (labelClickListener != null) {
                    labelClickListener.onLabelClick(LightingDeviceListView.this, category, label);
                }
                // The button appears for UN_AREA, or for any label after showVerifyArea; every
                // other label hides it.
                if (label == Label.UN_AREA || verifyAreaEnabled) {
                    verifyAreaButton.setVisibility(VISIBLE);
                    AutoActionProcess.bind(LightingDeviceListView.class, rootView);
                } else {
                    verifyAreaButton.setVisibility(GONE);
                }
            }
        });
        devAdapter.setOnItemClickListener(new DevAdapter.OnItemClickListener() {
            @Override
            public void onDeviceClick(DeviceBean item) {
                if (!clickable) {
                    return;
                }
                if (deleteModeListener != null) {
                    deleteModeListener.onDeleteDevice(item);
                }
            }

            @Override
            public void onChooseChanged(Object devBean) {
                if (!clickable) {
                    return;
                }
                if(chooseModeListener != null) {
                    // Wraps the single changed item in a new one-element list for the listener.
                    List<Object> beans = new ArrayList<>();
                    beans.add(devBean);
                    chooseModeListener.onDevicesChosen(beans, false);
                }
            }

            @Override
            public void onNameClick(String devId, String name) {
                if (!clickable) {
                    return;
                }
                if (editNameListener != null) {
                    editNameListener.onEditName(devId, name);
                }
            }

            @Override
            public void onItemClick(String devId, String name) {
                if (!clickable) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(devId, name);
                }
            }

            @Override
            public void onSwitchChanged(String devId, boolean state, String dpId) {
                if (!clickable) {
                    return;
                }
                if (switchListener != null) {
                    switchListener.onSwitch(devId, state, dpId);
                }
            }

            @Override
            public void onItemDelete(IClientUiBean item) {
                if (errorListener != null) {
                    // Error icon taps bypass the clickable gate and pass a callback whose success
                    // result is cast to IClientUiBean.
                    errorListener.onErrorIconClick(item, new ResultCallback() {
                        public void handleResult(IClientUiBean uiBean) {

                        }

                        @Override
                        public void onSuccess(Object o) {
                            handleResult((IClientUiBean) o);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            // A failure is shown to the user as a toast carrying the error
                            // message.
                            ToastUtils.showToast(context, errorMessage);
                        }
                    });
                }
            }
        });
    }

    /**
     * Called on every label tap, so a new label always starts from key "1".
     */
    private void resetOffsetKey() {
        offsetKey = "1";
    }

    public void setOffsetKey(String offsetKey) {
        this.offsetKey = offsetKey;
    }

    public String getOffsetKey() {
        return offsetKey;
    }

    /**
     * Requests the next page for the current category, using whichever label the label adapter
     * currently has selected.
     */
    private void loadMore() {
        if(loadMoreListener != null) {
            loadMoreListener.onLoadMore(LightingDeviceListView.this,category, labelAdapter.getSelectedLabel());
        }
    }

    /**
     * The label strip scrolls horizontally with a spacing decoration, and the device list is
     * vertical; the device adapter gets its mode before it is attached.
     */
    private void initAdapters(Mode mode){
        LinearLayoutManager labelLayoutManager = new LinearLayoutManager(context);
        labelLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        labelListView.addItemDecoration(new LabelAdapter.LabelSpaceDecoration(context));
        labelListView.setLayoutManager(labelLayoutManager);
        labelAdapter = new LabelAdapter(context);
        labelListView.setAdapter(labelAdapter);
        layoutManager = new LinearLayoutManager(context);
        devListView.setLayoutManager(layoutManager);
        devAdapter = new DevAdapter(context);
        devAdapter.setMode(mode);
        devListView.setAdapter(devAdapter);
        ViewGroup.LayoutParams params = devListView.getLayoutParams();
        // Fixes the list height to the screen height minus 44dp and 55dp converted to pixels. For
        // example, a 1920 px screen at density 3.0 gives 1920 - 132 - 165 = 1623 px.
        params.height = ScreenUtils2.getScreenHeight(LightingDeviceListView.this.getContext()) - DensityUtils.dip2px(LightingDeviceListView.this.getContext(), 44.0f) - DensityUtils.dip2px(LightingDeviceListView.this.getContext(), 55.0f);
        devListView.setLayoutParams(params);
    }

    /**
     * Labels show only when the list is non-empty and hideLabels was not called. With
     * hideUnAreaLabels set, UN_AREA entries are removed from the list returned by
     * getLabelInfoBeans before the adapter receives it.
     */
    public void setDataAndNotifyChanged(CategoryUIDataBean uiDataBeans) {
        categoryData = uiDataBeans;
        labelInfoBeans = uiDataBeans.getLabelInfoBeans();
        if(labelInfoBeans != null && !labelInfoBeans.isEmpty() && !labelsHidden) {
            labelListView.setVisibility(VISIBLE);
            if (hideUnAreaLabels) {
                Iterator<LabelInfoBean> iterator = labelInfoBeans.iterator();
                while (iterator.hasNext()) {
                    LabelInfoBean bean = iterator.next();
                    if (bean.getLabel() == Label.UN_AREA) {
                        iterator.remove();
                    }
                }
            }
            labelAdapter.setLabels(labelInfoBeans);
        } else {
            labelListView.setVisibility(View.GONE);
        }
        clientUiBeans = uiDataBeans.getClientUIBeans();
        // A null or empty item list only hides the device list; the adapter, the selection and the
        // verify button are left as they were.
        if(clientUiBeans == null || clientUiBeans.isEmpty()) {
            devListView.setVisibility(GONE);
        } else {
            devListView.setVisibility(VISIBLE);
            if (labelInfoBeans != null && !labelInfoBeans.isEmpty()) {
                // Only a chosen label of UN_AREA triggers filtering. Each non-matching label met
                // before UN_AREA clears the selection. For labels A then UN_AREA, the selection is
                // cleared once, then set to UN_AREA and the items are filtered. If UN_AREA is
                // absent, the selection ends up null and the items are not filtered.
                if (uiDataBeans.getChooseLabel() == Label.UN_AREA) {
                    for (LabelInfoBean labelInfoBean : labelInfoBeans) {
                        if (labelInfoBean.getLabel() == uiDataBeans.getChooseLabel()) {
                            clientUiBeans = uiDataBeans.filter(uiDataBeans.getChooseLabel());
                            labelAdapter.setSelectedLabel(uiDataBeans.getChooseLabel());
                            break;
                        } else {
                            labelAdapter.setSelectedLabel((Label) null);
                        }
                    }
                }
            }
            // 每次给holder设置数据前，判断是否显示验证按钮
            if (uiDataBeans.getChooseLabel() == Label.UN_AREA || verifyAreaEnabled) {
                // Same visibility rule as a label tap, here driven by the chosen label in the
                // pushed data.
                verifyAreaButton.setVisibility(VISIBLE);
                AutoActionProcess.bind(LightingDeviceListView.class, rootView);
            } else {
                verifyAreaButton.setVisibility(GONE);
            }
            // clientUiBeans now holds the possibly filtered list, so later area updates and verify
            // taps work on what is shown.
            devAdapter.setItems(clientUiBeans);
        }
    }

    @Override
    public void setEditNameListener(OnEditNameListener listener) {
        editNameListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void setOnSwitchListener(OnSwitchListener listener) {
        this.switchListener = listener;
    }

    public void setOnVerifyAreaListener(OnVerifyAreaListener listener) {
        this.verifyAreaListener = listener;
    }

    /**
     * A View can have only one parent, so it is detached from any current parent before being
     * appended to the content container.
     */
    public void setCategoryControlView(View view) {
        if(view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        contentContainer.addView(view);
    }

    @Override
    public void hideLabels() {
        labelsHidden = true;
    }

    /**
     * Sets the flag as well, so later label taps and data pushes keep the button visible.
     */
    public void showVerifyArea() {
        verifyAreaEnabled = true;
        if (verifyAreaEnabled) {
            verifyAreaButton.setVisibility(VISIBLE);
        }
        AutoActionProcess.bind(LightingDeviceListView.class, rootView);
    }

    @Override
    public void enableNameEdit() {
        // Delegates to the device adapter; the label strip is unaffected.
        devAdapter.enableNameEdit();
    }

    public void hideUnAreaLabel() {
        hideUnAreaLabels = true;
    }

    @Override
    public void enableChooseMode() {
        // Choose mode lives in the device adapter; choose events then arrive through
        // onChooseChanged.
        devAdapter.enableChooseMode();
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void updateCategories(List<CategoryUITitleBean> newTitleBeans, List<CategoryUIDataBean> newDataBeans) {

    }

    public void reset() {

    }

    public void setAreaId(long areaId) {
    }

    public void setClickAble(boolean clickAble) {
        // Takes effect at once for the next adapter event; no redraw is needed.
        clickable = clickAble;
    }

    public void setOnDevErrorIconListener(OnErrorDevListener listener) {
        errorListener = listener;
    }

    public void setOnChooseModeDevListener(OnChooseModeDevListener listener) {
        chooseModeListener = listener;
    }

    @Override
    public void setOnDeleteModeDevListener(OnDeleteModeDevListener listener) {
        deleteModeListener = listener;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        labelClickListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        // Used both by the scroll-to-end check and by loadMore.
        loadMoreListener = listener;
    }

    public void setOnChooseAreaClickListener(ITuyaResultCallback<List<String>> iTuyaResultCallback) {

    }
    public void setPagePosition(int position) {

    }

    /**
     * Stays null until setCategory; it is passed unchanged to the label and load-more callbacks.
     */
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setVerifyButtonText(String text) {

    }

    public void refreshDevices() {
        // Only tells the adapter to hide area info; the items themselves are not reloaded.
        devAdapter.hideArea();
    }

    public void setTabBackgroundColor(int color) {

    }
    private void initOptional() {
    }

    private void initExtra() {
    }
}
