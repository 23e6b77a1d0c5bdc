/*
 * A single tab with a title, a subtitle and a background container, inflated from one layout. Its
 * colours are set in three ways: applyColors sets text and both backgrounds, applyTextColors sets
 * text only, and blendColors mixes the backgrounds by a ratio. Both background paths require the
 * ll_bg and subtitle backgrounds to be GradientDrawables.
 */
package com.tuya.smart.transfer.lighting.tab

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import unnamed.AppR
import unnamed.ColorUtils

class CombinePageTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var tv_title: TextView? = null
    private var tv_subtitle: TextView? = null
    private var ll_bg: LinearLayout? = null

    init {
        val myView = LayoutInflater.from(context).inflate(AppR.layout.uispecs_layout_combinepagertab_tabview, this)
        tv_title = myView.findViewById(AppR.id.tv_title)
        tv_subtitle = myView.findViewById(AppR.id.tv_subtitle)
        ll_bg = myView.findViewById(AppR.id.ll_bg)
    }

    fun setTitle(title: String?) {
        tv_title?.setText(title)
    }

    fun setSubTitle(title: String?) {
        tv_subtitle?.setText(title)
    }

    fun setSubTitleVisible(isVisible: Boolean) {
        tv_subtitle?.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    /**
     * bgRes and unSelectRes are colour values, not resource ids. mutate() keeps each colour change
     * on this view's own drawable, and the casts throw if a background is missing or not a
     * GradientDrawable.
     */
    fun applyColors(titColor: Int, descColor: Int, bgRes: Int, unSelectRes: Int) {

        tv_title?.setTextColor(titColor)
        (ll_bg?.background?.mutate() as GradientDrawable).setColor(bgRes)
        (tv_subtitle?.background?.mutate() as GradientDrawable).setColor(unSelectRes)
        tv_subtitle?.setTextColor(descColor)
    }

    fun applyTextColors(titColor: Int, descColor: Int) {

        tv_title?.setTextColor(titColor)
        tv_subtitle?.setTextColor(descColor)
    }


    /**
     * 颜色熵变
     */
    fun blendColors(
        ratio: Float,
        selectBg: Int,
        selectSubBg: Int,
        unSelectBg: Int,
        unSelectSubBg: Int
    ) {
        // ll_bg blends between selectBg and selectSubBg, and the subtitle background blends
        // between unSelectBg and unSelectSubBg, both by ratio.
        val preBg: GradientDrawable = ll_bg?.background?.mutate() as GradientDrawable
        val currentBg: GradientDrawable =
            tv_subtitle?.background?.mutate() as GradientDrawable

        val colorBetween = ColorUtils.blendColor(selectBg, selectSubBg, ratio)
        val colorBetween2 = ColorUtils.blendColor(unSelectBg, unSelectSubBg, ratio)
        preBg.setColor(colorBetween)
        currentBg.setColor(colorBetween2)
    }
}
