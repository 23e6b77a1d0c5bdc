/*
 * Builds a row view from a fixed layout and fills its logo, title and subtitle from XML
 * attributes. The init block inflates the layout first, so the children that findViewById looks up
 * exist before any text or image is set. The two setters later change the red-dot badge and the
 * subtitle on those same children.
 */
package com.tuya.smart.personal.lighting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import unnamed.PersonalLightingR

class FuncItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        View.inflate(context, PersonalLightingR.layout.personal_cl_func_item_view, this)
        // Attributes are read only when the view is inflated from XML; a view built in code keeps
        // whatever the layout itself shows.
        attrs?.run {
            val typedArray = context.obtainStyledAttributes(this, PersonalLightingR.styleable.FuncItemView)
            val titleId = typedArray.getResourceId(PersonalLightingR.styleable.FuncItemView_title, 0)
            // A literal string in XML has no resource id, so read it directly from the attribute
            val title = if (titleId != 0) typedArray.resources.getString(titleId) else typedArray.getString(PersonalLightingR.styleable.FuncItemView_title)
            val contentId = typedArray.getResourceId(PersonalLightingR.styleable.FuncItemView_content, 0)
            // Content is resolved the same way as the title: a string resource if one is given,
            // else the literal text, else null.
            val content = if (contentId != 0) typedArray.resources.getString(contentId) else typedArray.getString(PersonalLightingR.styleable.FuncItemView_content)
            // With no logo attribute the id is 0, and setImageResource(0) leaves the image empty.
            val image = typedArray.getResourceId(PersonalLightingR.styleable.FuncItemView_logo, 0)
            findViewById<ImageView>(PersonalLightingR.id.iv_item_logo).setImageResource(image)
            findViewById<TextView>(PersonalLightingR.id.tv_item_sub_title).text = content
            findViewById<TextView>(PersonalLightingR.id.tv_item_title).text = title
            typedArray.recycle()
        }

    }

    fun setRadDotVisible(visible: Boolean) {
        findViewById<ImageView>(PersonalLightingR.id.iv_item_rad_dot).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSubTitle(subTitle: String) {
        findViewById<TextView>(PersonalLightingR.id.tv_item_sub_title).text = subTitle
    }
}
