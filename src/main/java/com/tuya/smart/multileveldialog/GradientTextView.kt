/*
 * TextView whose text fades from its color to transparent across the first gradientScope pixels
 * (200 by default). Because the gradient is clamped, text beyond that point stays fully
 * transparent. The shader is rebuilt on every size or text-color change. It is applied only when
 * the measured width exceeds gradientScope, so narrower views draw plain text.
 */
package com.tuya.smart.multileveldialog

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class GradientTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Setting gradientScope or color directly takes effect only at the next size or text-color
     * change, since only those paths rebuild the shader.
     */
    var gradientScope = 200f
    var color = Color.BLACK
    var shader: Shader = LinearGradient(
            0f, 0f, gradientScope, 0f, color, Color.TRANSPARENT, Shader.TileMode.CLAMP
    )

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShader()
    }

    private fun updateShader() {
        shader = LinearGradient(
            0f, 0f, gradientScope, 0f, color, Color.TRANSPARENT, Shader.TileMode.CLAMP
        )
        if (measuredWidth > gradientScope) {
            paint.shader = shader
        } else {
            paint.shader = null
        }
    }

    override fun setTextColor(color: Int) {
        this.color = color
        updateShader()
        super.setTextColor(color)
    }

}
