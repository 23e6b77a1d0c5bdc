/*
 * Runs a light control panel for an area or a group pack. It binds views inside a supplied root
 * view and builds a three-page pager for white light, colorful light and scene. It keeps the mode
 * buttons, the pager page and the shared dpsWrapper in step. User actions go through the
 * presenter's sendMode and sendSwitch calls, and success callbacks write the new state into
 * dpsWrapper before the view is redrawn. A Boolean tag on viewPager marks whether a page change is
 * user-driven, and only user-driven changes send a mode request. The constructor creates the
 * presenter, binds views, then loads data, and release() tears the presenter down.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper;
import com.tuya.smart.lighting.bean.LightingDpsWrapper;
import com.tuya.smart.lighting.homepage.ui.dialog.AreaDpControlDialog;
import com.tuya.smart.lighting.homepage.ui.view.IDpControlDialogView;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域/设备 灯控界面处理
 */

public class AreaDpControlUiManager implements View.OnClickListener, IDpControlDialogView {
    /**
     * Sends the mode and switch requests; built with this class as its view and also handed to
     * each pager page, so every page sends through the same presenter.
     */
    private final AreaDpControlPresenter dpManager;
    private final Context context;
    private final View rootView;
    /**
     * Holds mode, scene type and switch state; request callbacks write into it and the UI redraws
     * from it.
     */
    private final LightingDpsWrapper dpsWrapper;
    private SimpleDraweeView iconView;
    private TextView areaNameView;
    private ImageView devSwitchView;
    private ViewPager viewPager;
    private TextView sceneNameView;
    private TextView abnormalCountView;
    /**
     * Set only when dpsWrapper is an AreaBeanWrapper with a non-null area, so area branches read
     * it only after an instanceof check.
     */
    private AreaBean areaBean;
    private ImageView closeView;
    /**
     * Null until setOnDialogListener and cleared by release(), so every use is null-checked.
     */
    private AreaDpControlDialog.OnDialogListener dialogListener;
    private View whiteModeView;
    private View colorfulModeView;
    private View sceneModeView;
    private View turnOnView;
    private View turnOffView;

    /**
     * 构造函数
     *
     * @param mContext     上下文
     * @param mSubView     根view
     * @param dpsWrapper   数据后装类
     */
    public AreaDpControlUiManager(Context mContext, View mSubView, LightingDpsWrapper dpsWrapper) {
        this.context = mContext;
        this.rootView = mSubView;
        this.dpsWrapper = dpsWrapper;
        // Created before loadData because setupPager passes it to each page view.
        dpManager = new AreaDpControlPresenter(context, this);
        initViews();
        // Needs the views bound by initViews; with a null wrapper it sets nothing up.
        loadData();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        devSwitchView = (ImageView) rootView.findViewById(R.id.iv_dev_switch);
        iconView = (SimpleDraweeView) rootView.findViewById(R.id.iv_area_icon);
        areaNameView = (TextView) rootView.findViewById(R.id.tv_area_name);
        sceneNameView = (TextView) rootView.findViewById(R.id.tv_scene_name);
        abnormalCountView = (TextView) rootView.findViewById(R.id.abnormal_device_count);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        closeView = (ImageView) rootView.findViewById(R.id.iv_dialog_close);
        whiteModeView = rootView.findViewById(R.id.white_color_mode);
        colorfulModeView = rootView.findViewById(R.id.colorful_color_mode);
        sceneModeView = rootView.findViewById(R.id.scene_mode);
        turnOnView = rootView.findViewById(R.id.tv_turn_on);
        turnOffView = rootView.findViewById(R.id.tv_turn_off);
        whiteModeView.setOnClickListener(this);
        colorfulModeView.setOnClickListener(this);
        sceneModeView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        turnOnView.setOnClickListener(this);
        turnOffView.setOnClickListener(this);
        // Fires on page changes from swipes and from setCurrentItem calls alike, so the tag
        // decides whether a request is sent.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                // A false tag marks a jump made by setPagerMode(false) to mirror stored state; a
                // missing or non-Boolean tag counts as a user change.
                Object tag = viewPager.getTag();
                boolean isManual = true;
                if (tag != null && tag instanceof Boolean) {
                    isManual = (boolean) tag;
                }
                // Positions map to modes as 0 white, 1 colorful, 2 scene, matching the order pages
                // are added in setupPager.
                if (position == 0) {
                    //白光模式选中，白光模式发送请求
                    if (isManual) {
                        selectWhiteMode();
                    }
                    // Clears the scene type when leaving scene mode, which hides the scene name
                    // label.
                    onSceneTypeChanged(LightDefaultSceneType.NONE);
                } else if (position == 1) {
                    //彩光模式选中，彩光模式发送请求
                    if (isManual) {
                        selectColorfulMode();
                    }
                    onSceneTypeChanged(LightDefaultSceneType.NONE);
                } else if (position == 2) {
                    //场景模式选中，场景模式发送请求
                    if (isManual) {
                        selectSceneMode();
                    }
                    // Sets scene mode locally at once, unlike white and colorful which wait for
                    // request success, so the next call sees MODE_SCENE and shows the stored scene
                    // name.
                    dpsWrapper.setAreaDpMode(AreaDpMode.MODE_SCENE);
                    onSceneTypeChanged(dpsWrapper.getCurrentSceneType());
                }
                // For programmatic jumps no select method ran, so the buttons are highlighted from
                // the wrapper's mode here.
                if (!isManual) {
                    updateModeSelection();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (dpsWrapper == null) {
            return;
        }
        //判断是区域还是灯，不同的类型，数据的获取方式和显示方式不同
        if (dpsWrapper instanceof AreaBeanWrapper) {
            AreaBeanWrapper wrapper = (AreaBeanWrapper) dpsWrapper;
            // An area wrapper with no AreaBean also stops here, since updateIcon and refreshView
            // read areaBean fields.
            if (wrapper.getAreaBean() == null) {
                return;
            }
            areaBean = wrapper.getAreaBean();
        }
        setupPager();
        refreshView();
        // False so the jump to the saved page sends no request; e.g. saved MDOE_COLORFUL_LIGHT
        // gives page 1, onPageSelected skips selectColorfulMode and calls updateModeSelection.
        setPagerMode(false);
        // Highlights the buttons directly instead of relying on a page-selected event from
        // setPagerMode.
        updateModeSelection();
    }

    /**
     * 更新图标，灯和区域显示的图标不同
     */
    private void updateIcon() {
        // Group packs get a tinted local drawable whose color follows the switch state; areas load
        // an icon URL from the project config.
        if (dpsWrapper instanceof GroupPackBeanWrapper) {
            ViewUtils.setTintedImage(context, iconView, R.drawable.lighting_homepage_group_pack_selector, dpsWrapper.isSwitchOpen() ? R.color.primary_button_select_color : R.color.lighting_homepage_tag_gray);
        } else if (dpsWrapper instanceof AreaBeanWrapper) {
            // Config is found by the result of LightingProjectManager b() and the area's room
            // level; a null result leaves the current image but still applies the color filter.
            AreaConfig areaConfig = TuyaLightingKitSDK.getInstance().getProjectConfig().getAreaConfigById(LightingProjectManager.getInstance().b(), areaBean.getRoomLevel());
            if (areaConfig != null) {
                iconView.setImageURI(areaConfig.getIconUrl());
            }
            iconView.setColorFilter(ColorCompat.getColor(context, R.color.primary_button_bg_color));
        }
    }

    /**
     * 更新选中状态
     */
    private void updateModeSelection() {
        // A button is selected only when its mode equals the wrapper's mode; any other mode leaves
        // all three unselected.
        whiteModeView.setSelected(dpsWrapper.getAreaDpMode() == AreaDpMode.MODE_WHITE_LIGHT);
        colorfulModeView.setSelected(dpsWrapper.getAreaDpMode() == AreaDpMode.MDOE_COLORFUL_LIGHT);
        sceneModeView.setSelected(dpsWrapper.getAreaDpMode() == AreaDpMode.MODE_SCENE);
    }

    /**
     * 根据当前状态跳转到对应pager
     *
     * @param isManual 是否需要通知tag
     */
    private void setPagerMode(boolean isManual) {
        // The tag applies only to the page change made here, and is reset to true afterwards so
        // later swipes count as user-driven.
        viewPager.setTag(isManual);
        // A mode other than these three leaves the page unchanged, and the tag is still reset
        // below.
        if (dpsWrapper.getAreaDpMode() == AreaDpMode.MODE_WHITE_LIGHT) {
            viewPager.setCurrentItem(0);
        } else if (dpsWrapper.getAreaDpMode() == AreaDpMode.MDOE_COLORFUL_LIGHT) {
            viewPager.setCurrentItem(1);
        } else if (dpsWrapper.getAreaDpMode() == AreaDpMode.MODE_SCENE) {
            viewPager.setCurrentItem(2);
        }
        viewPager.setTag(true);
    }

    /**
     * 初始化pager
     */
    private void setupPager() {
        // List index is the page position that onPageSelected and setPagerMode map to modes, so
        // the order must stay white, colorful, scene.
        List<View> views = new ArrayList<>();
        views.add(new WhiteLightView(context, dpManager, this).createView());
        views.add(new ColorfulLightView(context, dpManager, this).createView());
        views.add(new SceneView(context, dpManager, this).createView());
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * 刷新页面
     */
    private void refreshView() {
        updateIcon();
        areaNameView.setText(dpsWrapper.getName());
        // Only group packs get the edit icon and a clickable name, which onClick uses to open the
        // group pack panel.
        if (dpsWrapper instanceof GroupPackBeanWrapper) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.lighting_homepage_edit_icon);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            areaNameView.setCompoundDrawables(null, null, drawable, null);
            areaNameView.setOnClickListener(this);
        }
        // Re-applies the stored scene type so the label matches the wrapper after each refresh,
        // including after a switch request.
        onSceneTypeChanged(dpsWrapper.getCurrentSceneType());
        // The switch icon is always hidden here even though it still gets a click listener below.
        devSwitchView.setVisibility(View.GONE);
        //异常设备数量显示
        if (dpsWrapper instanceof AreaBeanWrapper) {
            // Example: an error count of 3 shows the label with 3 formatted in; 0 hides it. For
            // group packs the label is left as it is.
            if (areaBean.getErrorClientCount() > 0) {
                VisibilityUtils.show(abnormalCountView);
                abnormalCountView.setText(context.getResources().getString(R.string.lighting_homepage_abnormal_total_count, areaBean.getErrorClientCount()));
            } else {
                VisibilityUtils.hide(abnormalCountView);
            }
        }
        devSwitchView.setOnClickListener(this);
    }

    /**
     * 灯控模块(场景)，场景类型改变时，通知pager进行dp场景显示
     *
     * @param type 场景类型
     */
    @Override
    public void onSceneTypeChanged(LightDefaultSceneType type) {
        // type must not be null, since name() is called before any check.
        L.i("AreaDpControlUiManager", "sceneType:" + type.name());
        // Stored before the label logic so later reads, such as page 2 selection, get this type.
        dpsWrapper.setCurrentSceneType(type);
        // The label shows only in scene mode with a real scene; a type other than the four below
        // keeps whatever text the label had.
        if (dpsWrapper.getAreaDpMode() == AreaDpMode.MODE_SCENE && type != LightDefaultSceneType.NONE) {
            VisibilityUtils.show(sceneNameView);
            if (type == LightDefaultSceneType.WORK) {
                sceneNameView.setText(context.getResources().getString(R.string.lighting_homepage_ui_office));
            } else if (type == LightDefaultSceneType.MEETING) {
                sceneNameView.setText(context.getResources().getString(R.string.lighting_homepage_ui_meeting));
            } else if (type == LightDefaultSceneType.SIESTA) {
                sceneNameView.setText(context.getResources().getString(R.string.lighting_homepage_ui_lunch_break));
            } else if (type == LightDefaultSceneType.OFF_DUTY) {
                sceneNameView.setText(context.getResources().getString(R.string.lighting_homepage_ui_off_duty));
            }
        } else {
            VisibilityUtils.hide(sceneNameView);
        }
    }


    @Override
    public void onClick(View view) {
        // Every click is reported to the tracker before it is handled.
        ViewTrackerAgent.onClick(view);
        if (view.getId() == R.id.white_color_mode) {
            // True marks the jump as user-driven, so onPageSelected sends the mode request.
            viewPager.setTag(true);
            viewPager.setCurrentItem(0);
        } else if (view.getId() == R.id.iv_dialog_close) {
            if (dialogListener != null) {
                dialogListener.onDismiss();
            }
        } else if (view.getId() == R.id.colorful_color_mode) {
            viewPager.setTag(true);
            viewPager.setCurrentItem(1);
        } else if (view.getId() == R.id.scene_mode) {
            viewPager.setTag(true);
            viewPager.setCurrentItem(2);
        } else if (view.getId() == R.id.iv_dev_switch) {
            //切换设备开关状态
            final boolean targetSwitchOpen = !dpsWrapper.isSwitchOpen();
            // targetSwitchOpen is taken from the state at click time and stored only on success;
            // on error the wrapper is unchanged and the error is only logged.
            dpManager.sendSwitch(dpsWrapper, !dpsWrapper.isSwitchOpen(), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    showError(error);
                }

                @Override
                public void onSuccess() {
                    dpsWrapper.setSwitchOpen(targetSwitchOpen);
                    refreshView();
                }
            });
        } else if (view.getId() == R.id.tv_area_name) {
            //编辑组合包名称
            if (dpsWrapper instanceof GroupPackBeanWrapper) {
                // The dialog is dismissed before the group pack panel opens.
                if (dialogListener != null) {
                    dialogListener.onDismiss();
                }
                dpManager.openGroupPackPanel((GroupPackBeanWrapper) dpsWrapper);
            }
        } else if (view.getId() == R.id.tv_turn_off) {
            //设备或者组合包关灯
            dpManager.sendSwitch(dpsWrapper, false, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    showError(error);
                }

                @Override
                public void onSuccess() {
                    dpsWrapper.setSwitchOpen(false);
                    refreshView();
                }
            });
        } else if (view.getId() == R.id.tv_turn_on) {
            //设备或者组合包开灯
            dpManager.sendSwitch(dpsWrapper, true, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    showError(error);
                }

                @Override
                public void onSuccess() {
                    dpsWrapper.setSwitchOpen(true);
                    refreshView();
                }
            });
        }
    }

    /**
     * 选择场景模式
     */
    private void selectSceneMode() {
        // The buttons change at once, but the wrapper mode changes only in onSuccess; after an
        // error, updateModeSelection would show the old mode again.
        whiteModeView.setSelected(false);
        colorfulModeView.setSelected(false);
        sceneModeView.setSelected(true);
        dpManager.sendMode(dpsWrapper, AreaDpMode.MODE_SCENE, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                showError(error);
            }

            @Override
            public void onSuccess() {
                dpsWrapper.setAreaDpMode(AreaDpMode.MODE_SCENE);
            }
        });
    }

    /**
     * 选择彩光模式
     */
    private void selectColorfulMode() {
        // Same pattern as selectSceneMode: buttons change at once, and the wrapper takes the
        // colorful mode only on success.
        whiteModeView.setSelected(false);
        colorfulModeView.setSelected(true);
        sceneModeView.setSelected(false);
        dpManager.sendMode(dpsWrapper, AreaDpMode.MDOE_COLORFUL_LIGHT, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                showError(error);
            }

            @Override
            public void onSuccess() {
                dpsWrapper.setAreaDpMode(AreaDpMode.MDOE_COLORFUL_LIGHT);
            }
        });
    }

    /**
     * 选择白光模式
     */
    private void selectWhiteMode() {
        // Same pattern for white light: buttons change at once, and the wrapper mode changes only
        // when the request succeeds.
        whiteModeView.setSelected(true);
        colorfulModeView.setSelected(false);
        sceneModeView.setSelected(false);
        dpManager.sendMode(dpsWrapper, AreaDpMode.MODE_WHITE_LIGHT, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                showError(error);
            }

            @Override
            public void onSuccess() {
                dpsWrapper.setAreaDpMode(AreaDpMode.MODE_WHITE_LIGHT);
            }
        });
    }

    @Override
    public LightingDpsWrapper getDpsWrapper() {
        return dpsWrapper;
    }

    /**
     * 资源，链接断开
     */
    public void release() {
        // Tears down the presenter; the listener is dropped so no later dismiss calls reach the
        // dialog.
        dpManager.onDestroy();
        if (dialogListener != null) {
            dialogListener = null;
        }
    }

    /**
     * 设置监听器
     */
    public void setOnDialogListener(AreaDpControlDialog.OnDialogListener listener) {
        this.dialogListener = listener;
    }

    /**
     * 显示错误信息
     */
    public void showError(String error) {
        // Errors are only logged under this class's tag; nothing is shown to the user.
        LogUtils.logError("AreaDpControlUiManager", error);
    }
}
