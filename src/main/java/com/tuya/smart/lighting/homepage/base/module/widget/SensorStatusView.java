/*
 * Shows a compact status chip on a device card: a glyph plus a text line, chosen from upgrade,
 * online, monitor and contact-sensor state. updateStatus is the main entry point. It picks one
 * branch by priority, lets a helper fill the text and the tinted background and return a text
 * color, then applies that color to all four text views. Both constructors run initViews first,
 * because every other method uses the views and the icon font service it stores. The second icon
 * and text pair is inflated but hidden in every branch that shows the view.
 */
package com.tuya.smart.lighting.homepage.base.module.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.tuya.smart.homepage.view.bean.MonitorUIBean;
import com.tuya.smart.homepage.view.bean.SensorUIBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import unnamed.ContextResources;
import unnamed.LightingResources;
import unnamed.ServiceLocator;
import unnamed.ThemeColors;

/**
 * @description Sensor widget views
 */
public class SensorStatusView extends RelativeLayout {
    /**
     * Static, so all instances share it; each initViews overwrites it with dp_1, and
     * setSensorState uses it as the first icon's top padding.
     */
    private static int topPaddingPx;
    private Spanned iconText = Html.fromHtml("\ue64f");
    private TextView icon1View, dp1View, icon2View,dp2View;
    /**
     * Null when no icon font service is registered; the icons then keep the default typeface and
     * setIconText leaves them empty.
     */
    private AbsIconFontService iconFontService;

    public SensorStatusView(Context context) {
        super(context);
        initViews();
    }

    public SensorStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        int spacePx = getResources().getDimensionPixelOffset(LightingResources.dimen.dp_4);
        setPadding(spacePx, 0, spacePx, 0);
        topPaddingPx = (int) getResources().getDimension(LightingResources.dimen.dp_1);
        iconFontService = (AbsIconFontService) ServiceLocator.getInstance().getService(AbsIconFontService.class.getName());
        // Typeface.DEFAULT is kept both when the service is missing and when getTypeface throws,
        // so building the view does not fail on the icon font.
        Typeface typeface = Typeface.DEFAULT;
        if (iconFontService != null) {
            try {
                typeface = iconFontService.getTypeface();
            } catch (Exception error) {
                L.e("SensorStatusView", "error:" + error.getLocalizedMessage());
                typeface = Typeface.DEFAULT;
            }
        }
        // Inflating with this as root attaches the layout and returns this view, so the lookups
        // below search its children.
        View dash = LayoutInflater.from(getContext()).inflate(LightingResources.layout.homepage_classic_sensor_status, this);
        icon1View = (TextView) dash.findViewById(LightingResources.id.tv_dev_sensor_icon1);
        icon2View = (TextView) dash.findViewById(LightingResources.id.tv_dev_sensor_icon2);
        dp1View = (TextView) dash.findViewById(LightingResources.id.tv_dev_sensor_dp1);
        dp2View = (TextView) dash.findViewById(LightingResources.id.tv_dev_sensor_dp2);
        // Only the icon views get the icon font; the text views keep their normal font.
        if (typeface != null) {
            icon1View.setTypeface(typeface);
            icon2View.setTypeface(typeface);
        }
        setGravity(Gravity.CENTER);
    }

    public void updateStatus(MonitorUIBean monitorUIBean, List<SensorUIBean> contactSensorList, int hideType, boolean isOnline, boolean isUpgrading) {
        // Stays -1 in the branches that hide the view, and is still applied to all four views at
        // the end.
        int textColor = -1;
        icon2View.setText("");
        // Upgrading is checked before online state, so a device that is offline while upgrading
        // still shows the upgrading text.
        if (isUpgrading) {
            setVisibility(View.VISIBLE);
            resetLayoutHeights();
            icon1View.setVisibility(View.GONE);
            icon2View.setVisibility(View.GONE);
            dp2View.setVisibility(View.GONE);
            dp1View.setPadding(0, 0, 0, 0);
            textColor = applyUpgradingStatus();
        } else if (!isOnline) {
            setVisibility(View.GONE);
            resetLayoutHeights();
            icon1View.setVisibility(View.GONE);
            icon2View.setVisibility(View.GONE);
            dp2View.setVisibility(View.GONE);
            dp1View.setPadding(0, 0, 0, 0);
            textColor = applyOfflineStatus();
        } else if (monitorUIBean != null) {
            setVisibility(View.VISIBLE);
            resetLayoutHeights();
            icon2View.setVisibility(View.GONE);
            dp2View.setVisibility(View.GONE);
            icon1View.setVisibility(View.VISIBLE);
            textColor = applyMonitorStatus(monitorUIBean, -1, 0xFF81828B);
        } else if (isHidden(hideType)) {
            setVisibility(View.GONE);
        } else if (contactSensorList != null && !contactSensorList.isEmpty() && !isHidden(hideType)) {
            setVisibility(View.VISIBLE);
            icon1View.setVisibility(View.VISIBLE);
            icon2View.setVisibility(View.GONE);
            dp2View.setVisibility(View.GONE);
            textColor = ContextResources.getColor(getContext(), LightingResources.color.ty_theme_color_b3_n3);
            applyNormalBackground();
            resetLayoutHeights();
            setSensorState(contactSensorList);
        } else {
            setVisibility(View.GONE);
        }
        dp1View.setTextColor(textColor);
        icon1View.setTextColor(textColor);
        dp2View.setTextColor(textColor);
        icon2View.setTextColor(textColor);
    }

    @ColorInt
    private int applyMonitorStatus(MonitorUIBean monitorUIBean, @ColorInt int defTextColor, @ColorInt int levelNormal) {
        dp1View.setMaxLines(2);
        int startPaddingPx = getResources().getDimensionPixelOffset(LightingResources.dimen.dp_2);
        icon1View.setPadding(0, 0, startPaddingPx, 0);
        dp1View.setPadding(startPaddingPx, 0, 0, 0);
        return applyMonitorLevel(monitorUIBean, defTextColor, levelNormal);
    }


    /**
     * Only the first sensor is drawn: index 0 fills icon1View and dp1View, index 1 is skipped, and
     * the loop stops at index 2. With three sensors, only the first shows. An empty list leaves
     * the views unchanged.
     */
    private void setSensorState(List<SensorUIBean> uiBeans) {
        for (int i = 0, size = uiBeans.size(); i < size; i++) {
            SensorUIBean uiBean = uiBeans.get(i);
            if (i == 0) {//The first line.
                setIconText(icon1View, uiBean);
                // The icon's right padding and the text's left padding are both dp_1, so glyph and
                // text sit two dp_1 apart.
                icon1View.setPadding(0, topPaddingPx, getResources().getDimensionPixelOffset(LightingResources.dimen.dp_1), 0);
                dp1View.setPadding(getResources().getDimensionPixelOffset(LightingResources.dimen.dp_1), 0, 0, 0);
                dp1View.setMaxLines(1);
                dp1View.setText(uiBean.getContent());
            } else if (i == 1) {
                // The second entry is not displayed.
            } else {
                break;
            }
        }//for
    }

    private void resetLayoutHeights() {
        // -1 is LayoutParams.MATCH_PARENT, so both views take this view's full height.
        icon1View.getLayoutParams().height = -1;
        dp1View.getLayoutParams().height = -1;
    }

    private void setIconText(TextView textView, SensorUIBean uiBean) {
        // Maps the sensor's icon name to an icon-font code and renders it as HTML; one specific
        // code and a missing service both leave the view empty.
        if (iconFontService != null) {
            String iconCode = iconFontService.getIconCode(uiBean.getIcon());
            if ("\ue658".equals(iconCode))
                textView.setText("");
            else
                textView.setText(Html.fromHtml(iconCode));
        } else
            textView.setText("");
    }

    @ColorInt
    private int applyMonitorLevel(MonitorUIBean monitorUIBean, @ColorInt int defTextColor, @ColorInt int levelNormal) {
        int textColor = defTextColor;
        dp1View.setMaxLines(2);
        Context context = getContext();
        switch (monitorUIBean.getLevel()) {
            case -1:
                applyNormalBackground();
                icon1View.setText(iconText);
                dp1View.setText(formatTimeStamp(monitorUIBean));
                textColor = levelNormal;
                break;
            case 1:
                textColor = ThemeColors.INSTANCE.getNormalColors().getTextColor();
                applyNormalBackground();
                icon1View.setText(iconText);
                dp1View.setText(formatTimeStamp(monitorUIBean));
                break;
            case 2:
                Drawable slightDrawable = ContextResources.getDrawable(context, LightingResources.drawable.lighting_homepage_classic_item_monitor_slight);
                // When the drawable is missing, the old background stays but the text color still
                // changes.
                if (slightDrawable != null) {
                    int slight = ThemeColors.INSTANCE.applyAlpha(0xFFFF9024, 0.1F);
                    applyBackground(slightDrawable, slight);
                }
                textColor = 0xFFFF9024;
                icon1View.setText(iconText);
                dp1View.setText(formatTimeStamp(monitorUIBean));
                break;
            case 3:
                textColor = ThemeColors.INSTANCE.getSeriousColor();
                Drawable seriousDrawable = ContextResources.getDrawable(context, LightingResources.drawable.lighting_homepage_classic_item_monitor_serious);
                if (seriousDrawable != null)
                    applyBackground(seriousDrawable, ContextResources.getColor(context, LightingResources.color.ty_theme_color_m2_alpha_10));

                icon1View.setText(iconText);
                dp1View.setText(formatTimeStamp(monitorUIBean));
                break;
        }
        return textColor;
    }


    /**
     * On a dark theme background the chip is tinted with black passed through applyAlpha at 0.05;
     * on a light one, with white at 0.1.
     */
    private void applyNormalBackground() {
        Drawable normalDrawable = ContextResources.getDrawable(getContext(), LightingResources.drawable.lighting_homepage_classic_item_sensor_normal);
        if (normalDrawable != null) {
            int normal = ThemeColors.INSTANCE.getBackgroundColor();
            boolean isDarkNormal = ThemeColors.INSTANCE.isDarkColor(normal);
            applyBackground(normalDrawable, ThemeColors.INSTANCE.applyAlpha(isDarkNormal ? 0xFF000000 : 0xFFFFFFFF, isDarkNormal ? 0.05F : 0.1F));
        }
    }

    /**
     * SRC tint mode makes the tint color replace the drawable's own colors, so the drawable gives
     * the shape and the tint the fill.
     */
    private void applyBackground(Drawable bg, @ColorInt int tintNormal) {
        ViewCompat.setBackground(this, bg);
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(tintNormal));
        ViewCompat.setBackgroundTintMode(this, PorterDuff.Mode.SRC);
    }


    @ColorInt
    private int applyOfflineStatus() {
        int textColor;
        Context context = getContext();
        textColor = ContextResources.getColor(context, LightingResources.color.ty_theme_color_b3_n3);
        applyNormalBackground();
        dp1View.setText(LightingResources.string.devicelist_offline_remind);
        dp1View.setMaxLines(1);
        return textColor;
    }

    @ColorInt
    private int applyUpgradingStatus() {
        int textColor;
        Context context = getContext();
        textColor = ContextResources.getColor(context, LightingResources.color.ty_theme_color_b3_n3);
        applyNormalBackground();
        dp1View.setText(LightingResources.string.sl_homepage_upgrading);
        dp1View.setMaxLines(1);
        return textColor;
    }

    public String formatTimeStamp(MonitorUIBean plugInfo) {
        // The system TIME_12_24 setting is read on every call. "12" picks "hh:mma"; anything else,
        // including an unset null, picks "HH:mm". Both patterns put month-day on the first line
        // and the time on the second, so 14:05 prints as 02:05 with the locale's AM/PM marker, or
        // as 14:05.
        boolean is12Hour = "12".equals(Settings.System.getString(getContext().getContentResolver(), Settings.System.TIME_12_24));
        //noinspection SpellCheckingInspection
        return is12Hour ? new SimpleDateFormat("MM-dd\nhh:mma", Locale.getDefault()).format(plugInfo.getTimeStamp()) :
                new SimpleDateFormat("MM-dd\nHH:mm", Locale.getDefault()).format(plugInfo.getTimeStamp());
    }

    private boolean isHidden(int type) {
        // Any non-zero type counts as hidden; only 0 lets sensors show.
        return type != 0;
    }

}
