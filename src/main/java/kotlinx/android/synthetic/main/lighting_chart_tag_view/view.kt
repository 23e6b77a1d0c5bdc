/*
 * Properties on View, so each one searches that view's own subtree, such as an inflated tag item,
 * rather than a whole activity.
 */
package kotlinx.android.synthetic.main.lighting_chart_tag_view.view

// Views of layout lighting_chart_tag_view, looked up by id (what the Kotlin Android Extensions generated).

import android.widget.TextView
import android.view.View
import unnamed.R

val View.splitLineView: View get() = findViewById<View>(R.id.splitLineView)!!
val View.removeView: View get() = findViewById<View>(R.id.removeView)!!
val View.tvEntryName: TextView get() = findViewById<TextView>(R.id.tvEntryName)!!
val View.tagView: View get() = findViewById<View>(R.id.tagView)!!
