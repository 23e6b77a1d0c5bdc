/*
 * A list row view that inflates lighting_item_select into itself and fills its title, content and
 * divider from the ItemSelect XML attributes. title and content keep no state of their own: each
 * get and set goes straight to the tvTitle and tvContent text views. Every child lookup runs
 * through getCachedView, so the layout must be inflated before any property is touched.
 * setBuilding and setChoose switch groups of child views between visible and gone.
 */
package com.tuya.smart.transfer.lighting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.AppR
import unnamed.setGone
import unnamed.setVisible
import unnamed.setVisibleOrGone

class ItemSelect @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Declared above init, so its null initializer runs before init starts filling the cache;
     * getCachedView creates the map on first use.
     */
    private var viewCache: HashMap<Int, View>? = null

    var title: String
        get() {
            val titleView = getCachedView(AppR.id.tvTitle) as TextView
            return titleView.text.toString()
        }
        set(title) {
            val titleView = getCachedView(AppR.id.tvTitle) as TextView
            titleView.text = title
        }

    var content: String
        get() {
            val titleView = getCachedView(AppR.id.tvContent) as TextView
            return titleView.text.toString()
        }
        set(content) {
            val titleView = getCachedView(AppR.id.tvContent) as TextView
            titleView.text = content
        }

    /**
     * The setter shows viewDivider for true and makes it gone, taking no layout space, for false.
     */
    var showDivider: Boolean = false
        set(showDivider) {
            val splitLineView = getCachedView(AppR.id.viewDivider)
            splitLineView.setVisibleOrGone(showDivider)
        }

    init {
        // Inflation comes first because the property setters below look up children that exist
        // only after it.
        View.inflate(context, AppR.layout.lighting_item_select, this)
        val typedArray = context.obtainStyledAttributes(attrs, AppR.styleable.ItemSelect)
        title = typedArray.getString(AppR.styleable.ItemSelect_title) ?: ""
        content = typedArray.getString(AppR.styleable.ItemSelect_content) ?: ""
        showDivider = typedArray.getBoolean(AppR.styleable.ItemSelect_needDivider, false)
        // Recycled only after all three attributes are read; a missing title or content becomes an
        // empty string.
        typedArray.recycle()
    }

    /**
     * true hides both the splitLineView line and the removeView icon; false shows both.
     */
    fun setBuilding(isBuilding: Boolean) {
        if (isBuilding) {
            val splitLineView = getCachedView(AppR.id.splitLineView)
            splitLineView.setGone()
            val removeView = getCachedView(AppR.id.removeView) as ImageView
            removeView.setGone()
        } else {
            val splitLineView = getCachedView(AppR.id.splitLineView)
            splitLineView.setVisible()
            val removeView = getCachedView(AppR.id.removeView) as ImageView
            removeView.setVisible()
        }
    }

    fun getDeleteView(): View {
        return getCachedView(AppR.id.removeView) as ImageView
    }

    /**
     * Exactly one of tvChoose and ll_choose_area is visible: true shows tvChoose and hides the
     * area, false does the reverse.
     */
    fun setChoose(canChoose: Boolean) {
        if (canChoose) {
            val chooseView = getCachedView(AppR.id.tvChoose) as TextView
            chooseView.setVisible()
            val chooseArea = getCachedView(AppR.id.ll_choose_area) as ConstraintLayout
            chooseArea.setGone()
        } else {
            val chooseView = getCachedView(AppR.id.tvChoose) as TextView
            chooseView.setGone()
            val chooseArea = getCachedView(AppR.id.ll_choose_area) as ConstraintLayout
            chooseArea.setVisible()
        }
    }

    var textColor: Int = AppR.color.primary_button_select_color
        set(textColor) {
            val tvTitle = getCachedView(AppR.id.tvTitle) as TextView
            tvTitle.setTextColor(textColor)
        }

    /**
     * The first call for an id runs findViewById and stores the result; later calls for that id
     * return the stored view without searching again.
     */
    fun getCachedView(resId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!!.getOrPut(resId) {
            findViewById(resId)
        }
    }
}
