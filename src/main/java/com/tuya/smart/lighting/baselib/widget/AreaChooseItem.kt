/*
 * A plain text row, centred vertically. @JvmOverloads gives it the (context) and (context, attrs)
 * constructors that code and layout inflation need.
 */
package com.tuya.smart.lighting.baselib.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.tuya.smart.lighting.baselib.bean.SimpleTypeBean

/** One choice of the add-area sheet: shows the choice's name. */
class AreaChooseItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setAreaInfo(bean: SimpleTypeBean) {
        // A null name shows as empty text.
        text = bean.name
    }
}
