/*
 * Builds one tag chip from a TagEntry by inflating the layout, showing the name, an optional
 * delete control and a tinted background, and forwarding taps to lambdas set by the owner.
 * updateViews runs during construction, before setActions can be called. The click handlers read
 * the actions only when tapped, so actions set later still apply.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.tuya.android.tracker.core.ViewTrackerAgent

import kotlinx.android.synthetic.main.lighting_chart_tag_view.view.*

class TagView(mContext: Context, val tagEntry: TagEntry) : FrameLayout(mContext) {
    private var clickAction: ((name: String) -> Unit)? = null
    private var deleteAction: ((name: String) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.lighting_chart_tag_view, this)
        updateViews()
    }

    fun setActions(clickAction: (name: String) -> Unit, deleteAction: (name: String) -> Unit) {
        this.clickAction = clickAction
        this.deleteAction = deleteAction
    }

    // Can be called again after construction; it reapplies visibility, listeners, text and color
    // from the same tagEntry.
    fun updateViews() {
        splitLineView.visibility = if (tagEntry.deletable) View.VISIBLE else View.GONE
        removeView.visibility = if (!tagEntry.deletable) View.GONE else View.VISIBLE
        setOnClickListener {
            ViewTrackerAgent.onClick(it)
            clickAction?.invoke(tagEntry.entryName)
        }
        removeView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            deleteAction?.invoke(tagEntry.entryName)
        }

        // The mutate() call below gives this view its own drawable state, so tinting one tag does
        // not recolor other views that share the same background.
        tvEntryName.text = tagEntry.entryName
        // A color of 0 keeps the background from the layout.
        if (tagEntry.color != 0 && tagView.background is GradientDrawable) {
            (tagView.background.mutate() as GradientDrawable).setColor(tagEntry.color)
        }
    }

    // equals and hashCode cover all five fields, so two entries match only when name, flags, tag
    // and color all agree.
    class TagEntry(val entryName: String, val checked: Boolean, val deletable: Boolean, val tag: Any?, val color: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TagEntry) return false

            return entryName == other.entryName
                    && checked == other.checked
                    && deletable == other.deletable
                    && tag == other.tag
                    && color == other.color
        }

        override fun hashCode(): Int {
            // Folds the fields in order with a multiplier of 31; Int overflow just wraps, and a
            // null tag contributes 0.
            var result = entryName.hashCode()
            result = 31 * result + (if (checked) 1 else 0)
            result = 31 * result + (if (deletable) 1 else 0)
            result = 31 * result + (tag?.hashCode() ?: 0)
            result = 31 * result + color
            return result
        }

        override fun toString(): String {
            return "TagEntry(entryName=$entryName, checked=$checked, deletable=$deletable, tag=$tag, color=$color)"
        }
    }
}
