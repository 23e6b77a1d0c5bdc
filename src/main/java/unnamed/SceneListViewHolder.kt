/*
 * Looks up the child views of a scene tile once, when the holder is built, so SceneListAdapter can
 * fill and wire them on each bind without searching again. The lookups carry no null checks, so a
 * missing id only shows up when the adapter uses that view.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class SceneListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val sceneName = itemView.findViewById<TextView>(R.id.tv_lighting_scene_title)
    val localSigMeshTag = itemView.findViewById<TextView>(R.id.tv_lighting_scene_local_sigmesh_scene)
    val settingView = itemView.findViewById<View>(R.id.view_scene_setting)
    val settingIcon = itemView.findViewById<ImageView>(R.id.scene_setting)
    val rootView = itemView.findViewById<RelativeLayout>(R.id.root_view)
    val grayView = itemView.findViewById<View>(R.id.view_gray_bg)
    val warmTag = itemView.findViewById<TextView>(R.id.tv_height_line)
}
