/*
 * Three fixed combo palettes. Each one pairs two colour resource ids, primary and secondary, with
 * two drawable resource ids: a button background and an item background.
 */
package com.tuya.smart.lighting.combo.ui.bean

import unnamed.LightingResources.ColorRes
import unnamed.LightingResources.DrawableRes

enum class ComboColor(
    val primaryColor: Int,
    val secondColor: Int,
    val primaryBg: Int,
    val background: Int
) {

    COLOR_1(
        ColorRes.color_404C6D,
        ColorRes.white,
        DrawableRes.cl_combo_list_item_button_bg_1,
        DrawableRes.cl_homepage_combo_list_item_bg_1
    ),
    COLOR_2(
        ColorRes.color_966726,
        ColorRes.white,
        DrawableRes.cl_combo_list_item_button_bg_2,
        DrawableRes.cl_homepage_combo_list_item_bg_2
    ),
    /**
     * Unlike the first two palettes, this one pairs its primary colour with a secondary colour
     * that is not white.
     */
    COLOR_3(
        ColorRes.color_FFEAA6,
        ColorRes.color_3D3D54,
        DrawableRes.cl_combo_list_item_button_bg_3,
        DrawableRes.cl_homepage_combo_list_item_bg_3
    );

}
