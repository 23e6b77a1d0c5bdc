/*
 * Shows client items grouped by category as pages of a ViewPager, one page per CategoryUIDataBean,
 * with a tab strip and, in CHOOSE mode, a bottom bar for choosing items. updateCategories stores
 * the title and data lists, passes them to CategoryPagerAdapter and shows or hides the tab strip,
 * while most setters just forward listeners to the adapter. Page changes, label clicks, item
 * choices and the choose-all icon all end in refreshBottomBar, which counts chosen items on the
 * current page, sets the next button's text and clickability, and writes a per-page all-chosen
 * flag into the adapter's flag list. A tap on the next button sends the chosen items either to
 * chooseModeDevListener or, when an area id is set, to the area callback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.util.StandardCategoryHelper;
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
import com.tuya.smart.transfer.lighting.bean.Mode;
import com.tuya.smart.transfer.lighting.tab.CombinePageTab;
import com.tuya.smart.transfer.lighting.view.IClientListLocalView;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.tuya.smart.uispecs.component.tab.PagerTab;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CategoryListView extends LinearLayout implements IClientListLocalView {

    private static final String TAG = "CategoryListView";

    private PagerTab pagerTabNoNumber;

    private CombinePageTab combinePagerTab;

    private ScrollViewPager viewPager;

    private RelativeLayout chooseAllLayout;

    private FrameLayout imageLayout;

    private ProgressBar progressBar;

    private TextView chooseTipText;

    private ImageView chooseAllIcon;

    private TextView nextButton;

    private CategoryPagerAdapter adapter;

    /**
     * Indexed by ViewPager page position and replaced wholesale by updateCategories; it starts
     * empty, so handlers that read it before the first update must check its size.
     */
    private List<CategoryUIDataBean> dataBeans = new ArrayList<>();

    private Mode mode;

    /**
     * Picks which of the two tab strips is bound to the pager; when true, both strips still end up
     * hidden.
     */
    private boolean noNumberTab = false;

    /**
     * Set by hideLabels and never cleared here, so every later updateCategories keeps both tab
     * strips hidden.
     */
    private boolean labelsHidden = false;

    private ITuyaResultCallback<List<String>> chooseAreaCallback;

    private OnChooseModeDevListener chooseModeDevListener;

    /**
     * Context used for inflating the layout and for looking up strings in refreshBottomBar.
     */
    private WeakReference<Context> contextRef;

    /**
     * -1 means no area; any other value sends the next-button selection to chooseAreaCallback and
     * labels the button with the add string.
     */
    private long areaId = -1;

    private String verifyButtonText;

    /**
     * While true, refreshBottomBar shows the progress state and the next button forwards clicks to
     * confirmClickListener instead of collecting chosen items.
     */
    private boolean loading = false;

    private OnClickListener confirmClickListener;

    /**
     * Changing the current item fires onPageSelected, which refreshes the bottom bar for the new
     * page.
     */
    public void setPagePosition(int selectPosition) {
        viewPager.setCurrentItem(selectPosition);
    }


    public CategoryListView(Context context, final Mode mode) {
        // Defaults to the combined tab strip with numbers.
        this(context, mode, false);
    }

    public CategoryListView(Context context, final Mode mode, boolean noNumberTab) {
        super(context);
        this.noNumberTab = noNumberTab;
        contextRef = new WeakReference<>(context);

        // Inflated with this as root, so the later findViewById calls on this find the same child
        // views.
        View view = LayoutInflater.from(contextRef.get()).inflate(R.layout.lighting_category_tab, this);
        combinePagerTab = view.findViewById(R.id.pager_tab);
        pagerTabNoNumber = view.findViewById(R.id.pager_tab_no_number);
        viewPager = view.findViewById(R.id.viewpager);
        chooseAllLayout = view.findViewById(R.id.rl_choose_all);
        chooseAllIcon = view.findViewById(R.id.iv_choose_all);
        nextButton = view.findViewById(R.id.tv_next);
        imageLayout = findViewById(R.id.fm_image);
        progressBar = findViewById(R.id.pb);
        chooseTipText = findViewById(R.id.tv_choose_tip);
        this.mode = mode;
        // The adapter must exist before bindListeners, which registers label and choose listeners
        // on it.
        adapter = new CategoryPagerAdapter(contextRef.get(), mode);
        viewPager.setAdapter(adapter);
        // The chosen strip is bound to the pager even when it is hidden right after.
        if (this.noNumberTab) {
            combinePagerTab.setVisibility(GONE);
            pagerTabNoNumber.setVisibility(VISIBLE);
            pagerTabNoNumber.setViewPager(viewPager);
        } else {
            pagerTabNoNumber.setVisibility(GONE);
            combinePagerTab.setVisibility(VISIBLE);
            combinePagerTab.setViewPager(viewPager);
        }
        //无数字模式下两个Tab都隐藏
        if (this.noNumberTab) {
            combinePagerTab.setVisibility(GONE);
            pagerTabNoNumber.setVisibility(GONE);
        }
        // Must run last, after all views and the adapter are assigned.
        bindListeners();
    }


    private void bindListeners() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Before the first updateCategories dataBeans is empty, so any selected position
                // past its end is ignored.
                if (position >= dataBeans.size()) {
                    return;
                }
                refreshBottomBar(dataBeans.get(position).getClientUIBeans());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        chooseAllIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                int page = viewPager.getCurrentItem();
                // Reads the current page's all-chosen flag and sets the opposite on every item.
                // Example: a page of 3 items with 2 chosen has flag false, so all 3 become chosen;
                // refreshBottomBar then counts 3 of 3 and sets the flag true, so the next tap
                // unchooses all 3.
                for (IClientUiBean clientUiBean : dataBeans.get(page).getClientUIBeans()) {
                    clientUiBean.setIsChoose(!adapter.getPageFlags().get(page));
                }
                // Pushes the same stored lists back so the adapter redraws the page with the new
                // choose states; titleBeans is whatever the last updateCategories passed.
                adapter.updateData(titleBeans, dataBeans);
                refreshBottomBar(dataBeans.get(page).getClientUIBeans());
            }
        });

        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // In the loading state refreshBottomBar turns this button into a stop button, so
                // the click goes to confirmClickListener and nothing is collected.
                if (loading) {
                    if (confirmClickListener != null) {
                        confirmClickListener.onClick(v);
                    }
                    return;
                }
                int currentPage = viewPager.getCurrentItem();

                // No selection is gathered unless a device listener or an area id is set.
                if (chooseModeDevListener != null || areaId != -1) {
                    List<Object> choosedClientDevs = new ArrayList<>();
                    List<String> chooseAreaIds = new ArrayList<>();
                    // Stays true unless a chosen device's category differs from the lighting type;
                    // an empty selection, or items that are not ClientDevUIBean, leave it true.
                    boolean isAllLight = true;
                    for (IClientUiBean clientUiBean : dataBeans.get(currentPage).getClientUIBeans()) {
                        if (clientUiBean.isChoose()) {
                            // Device items add their device bean to the chosen list and its devId
                            // to the id list; other items add their devId string to both, so
                            // choosedClientDevs can hold beans and strings mixed.
                            if (clientUiBean instanceof ClientDevUIBean) {
                                choosedClientDevs.add(((ClientDevUIBean) clientUiBean).getDeviceBean());
                                chooseAreaIds.add(((ClientDevUIBean) clientUiBean).getDeviceBean().devId);

                                if (!TextUtils.equals(((ClientDevUIBean) clientUiBean).getCategory(), StandardCategoryHelper.Category.LIGHTING.getType())) {
                                    isAllLight = false;
                                }
                            } else {
                                chooseAreaIds.add(clientUiBean.getDevId());
                                choosedClientDevs.add(clientUiBean.getDevId());
                            }
                        }
                    }
                    // An area id wins over the device listener; when areaId is -1 the outer check
                    // guarantees chooseModeDevListener is non-null here.
                    if (areaId == -1) {
                        chooseModeDevListener.onDevicesChosen(choosedClientDevs, isAllLight);
                    } else {
                        setUpInChooseArea(chooseAreaIds);
                    }
                }
            }
        });

        adapter.setOnLabelClickListener(new OnLabelClickListener() {
            @Override
            public void onLabelClick(LightingDeviceListView listView, String type, Label label) {
                // The label is stored on the current page's data, and the bar counts only the
                // items that filter(label) returns.
                dataBeans.get(viewPager.getCurrentItem()).setChooseLabel(label);
                refreshBottomBar(dataBeans.get(viewPager.getCurrentItem()).filter(label));
            }
        });

        // This adapter-side listener only refreshes the bar after an item is chosen; the outer
        // chooseModeDevListener is called only from the next button.
        adapter.setChooseModeDevListener(new OnChooseModeDevListener() {
            @Override
            public void onDevicesChosen(List<Object> devIds, boolean isAllLightDev) {
                refreshBottomBar(dataBeans.get(viewPager.getCurrentItem()).getClientUIBeans());
            }
        });
    }


    private void setUpInChooseArea(List<String> chooseAreaIds) {
        // Ids go to the callback's onSuccess; with no callback set the selection is dropped.
        if (chooseAreaCallback != null) {
            chooseAreaCallback.onSuccess(chooseAreaIds);
        }
    }

    /**
     * Null until updateCategories runs; the choose-all handler passes it back to the adapter.
     */
    private List<CategoryUITitleBean> titleBeans;

    @Override
    public void updateCategories(List<CategoryUITitleBean> uiTitleBeans, List<CategoryUIDataBean> uiDataBeans) {
        // Both lists are kept by reference, so later choose toggles change the caller's beans.
        dataBeans = uiDataBeans;
        titleBeans = uiTitleBeans;
        adapter.updateData(uiTitleBeans, uiDataBeans);
        // The strip bound in the constructor is shown only when there is at least one title.
        if (uiTitleBeans == null || uiTitleBeans.isEmpty()) {
            if (noNumberTab) {
                pagerTabNoNumber.setVisibility(GONE);
            } else {
                combinePagerTab.setVisibility(GONE);
            }
        } else {
            if (noNumberTab) {
                pagerTabNoNumber.setVisibility(VISIBLE);
            } else {
                combinePagerTab.setVisibility(VISIBLE);
            }
        }
        // Refreshes whichever strip is bound after the adapter's data changed.
        if (noNumberTab) {
            pagerTabNoNumber.b();
        } else {
            combinePagerTab.populate(false);
        }

        // The bottom bar appears only in CHOOSE mode with at least one page, and is filled from
        // the page now shown.
        if (mode == Mode.CHOOSE) {
            if (uiDataBeans != null && !uiDataBeans.isEmpty()) {
                chooseAllLayout.setVisibility(VISIBLE);
                refreshBottomBar(uiDataBeans.get(viewPager.getCurrentItem()).getClientUIBeans());
            } else {
                chooseAllLayout.setVisibility(GONE);
            }
        } else {
            chooseAllLayout.setVisibility(GONE);
        }
        //无数字模式下两个Tab都隐藏
        if (noNumberTab || labelsHidden) {
            // hideLabels also forces both strips hidden here, overriding the visibility set above.
            combinePagerTab.setVisibility(GONE);
            pagerTabNoNumber.setVisibility(GONE);
        }
    }

    /**
     * 隐藏没有Tab页的
     */
    @Override
    public void hideLabels() {
        // The flag makes later updateCategories calls keep the strips hidden.
        labelsHidden = true;
        combinePagerTab.setVisibility(GONE);
        pagerTabNoNumber.setVisibility(GONE);
    }

    /**
     * 设置tab背景色
     */
    public void setTabBackgroundColor(int color) {
        // Only the combined strip gets the color; the no-number strip keeps its own.
        combinePagerTab.setBackgroundColor(color);
    }

    public void setCategoryControlView(View controlView) {
        // The control view is passed to the adapter, which decides where it appears.
        adapter.setControlView(controlView);
    }


    @Override
    public void enableNameEdit() {
        adapter.setEditable();
    }

    @Override
    public void enableChooseMode() {
        // Turns on multi-select in the adapter; whether the bottom bar shows depends on mode,
        // which is fixed at construction.
        adapter.setMultiSelect();
    }

    @Override
    public void refreshData() {
        // Only forwards to the adapter's setSwitchable; dataBeans and titleBeans are left
        // untouched.
        adapter.setSwitchable();
    }

    public void setVerifyButtonText(String text) {
        // Kept so refreshBottomBar can use it in place of the default next label, and also passed
        // to the adapter.
        this.verifyButtonText = text;
        adapter.setVerifyButtonText(verifyButtonText);
    }

    public void setAreaId(long areaId) {
        // Does not refresh the bar; the new value takes effect on the next refreshBottomBar and
        // the next button click.
        this.areaId = areaId;
    }


    public void setOnChooseAreaClickListener(ITuyaResultCallback<List<String>> chooseAreaCallback) {
        // Gets the chosen ids from the next button only while areaId is not -1.
        this.chooseAreaCallback = chooseAreaCallback;
    }


    public void setOnDevErrorIconListener(OnErrorDevListener errorDevListener) {
        adapter.setErrorDevListener(errorDevListener);
    }


    public void setOnChooseModeDevListener(OnChooseModeDevListener chooseModeDevListener) {
        // Called from the next button only while areaId is -1.
        this.chooseModeDevListener = chooseModeDevListener;
    }

    @Override
    public void setOnDeleteModeDevListener(OnDeleteModeDevListener onDeleteModeDevListener) {
        adapter.setDeleteModeDevListener(onDeleteModeDevListener);
    }

    @Deprecated
    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        adapter.setOnLabelClickListener(onLabelClickListener);
    }

    /**
     * 修改名称
     */
    @Override
    public void setEditNameListener(OnEditNameListener editNameListener) {
        adapter.setEditNameListener(editNameListener);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        adapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void setOnSwitchListener(OnSwitchListener listener) {
        adapter.setOnSwitchListener(listener);
    }

    public void setOnVerifyAreaListener(OnVerifyAreaListener verifyAreaListener) {
        adapter.setOnVerifyAreaListener(verifyAreaListener);
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        adapter.setOnLoadMoreListener(loadMoreListener);
    }

    private void refreshBottomBar(List<IClientUiBean> totalDevice) {

        // Outside CHOOSE mode the bottom bar is never updated.
        if (mode != Mode.CHOOSE) {
            return;
        }
        if (loading) {
            progressBar.setVisibility(VISIBLE);
            chooseTipText.setText(R.string.ty_lighting_loading_device);
            chooseTipText.setTextColor(getResources().getColor(R.color.primary_button_select_color));
            nextButton.setText(R.string.ty_lighting_stop_loading);
            nextButton.setBackgroundResource(R.drawable.lighting_rec_fill_blue);
            nextButton.setClickable(true);
            chooseAllIcon.setVisibility(GONE);
            // While loading, items on the current page cannot be clicked and the choose-all icon
            // is hidden.
            adapter.setItemClickable(viewPager.getCurrentItem(), false);
        } else {
            adapter.setItemClickable(viewPager.getCurrentItem(), true);
            chooseAllIcon.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
            chooseTipText.setText(R.string.dev_choose_all);
            chooseTipText.setTextColor(getResources().getColor(R.color.txt_black));
            int pagerPosition = viewPager.getCurrentItem();

            int chooseCount = 0;

            // Counts chosen items in the list given, which after a label click is the filtered
            // list, not the whole page.
            for (IClientUiBean clientDeviceBean : totalDevice) {
                if (clientDeviceBean.isChoose()) {
                    chooseCount++;
                }
            }

            // Default label, replaced by a non-empty verifyButtonText; with an area id set the add
            // string is used instead.
            String next = contextRef.get().getResources().getString(R.string.next);

            if (!TextUtils.isEmpty(verifyButtonText)) {
                next = verifyButtonText;
            }

            // Example: 5 items with 2 chosen and no area id give a blue, clickable button reading
            // the label followed by (2); with 0 chosen the button turns gray, cannot be clicked
            // and shows no count.
            if (chooseCount > 0) {
                nextButton.setBackgroundResource(R.drawable.lighting_rec_fill_blue);
                nextButton.setClickable(true);

                if (areaId != -1) {
                    nextButton.setText(contextRef.get().getString(R.string.add) + " (" + chooseCount + ")");
                } else {
                    nextButton.setText(next + " (" + chooseCount + ")");
                }

            } else {
                nextButton.setBackgroundResource(R.drawable.lighting_round_rec_fill_gray);
                nextButton.setClickable(false);
                if (areaId != -1) {
                    nextButton.setText(contextRef.get().getString(R.string.add));
                } else {
                    nextButton.setText(next);
                }
            }

            List<Boolean> pageFlags = adapter.getPageFlags();

            // A page counts as all-chosen when every listed item is chosen, so an empty list (0 of
            // 0) also sets the flag true and shows the chosen icon; the flag is written at the
            // current pager position only when the flag list is non-empty.
            if (chooseCount == totalDevice.size()) {
                if (!pageFlags.isEmpty()) {
                    pageFlags.set(pagerPosition, true);
                }
                chooseAllIcon.setImageResource(R.drawable.dev_choose_area);

            } else {
                if (!pageFlags.isEmpty()) {
                    pageFlags.set(pagerPosition, false);
                }
                chooseAllIcon.setImageResource(R.drawable.dev_unchoose_area);

            }

        }


    }

    public void setClickAble(boolean click) {
    }

    @Deprecated
    public void setDataAndNotifyChanged(CategoryUIDataBean deviceBeanUIBean) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        L.i(TAG, "onDetachedFromWindow");

        if (adapter != null) {
            adapter.refreshPages();
        }
    }
}
