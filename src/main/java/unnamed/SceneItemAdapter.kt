/*
 * Lists scene items, each with an icon and a label, and marks as selected the row whose type
 * equals the current sceneType. setScenes swaps in a new list together with the type to mark,
 * setSceneType moves only the mark, and both redraw every row. A row tap passes its bean to the
 * listener, if one is set.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.homepage.ui.bean.SceneItemBean
import com.tuya.smart.lighting.homepage.ui.view.IDialogSceneClickListener
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType

class SceneItemAdapter : RecyclerView.Adapter<SceneItemAdapter.SceneItemViewHolder>() {

    private val scenes = mutableListOf<SceneItemBean>()

    private var listener: IDialogSceneClickListener? = null

    /**
     * Compared with each bean's type on every bind to decide which row appears selected.
     */
    private var sceneType: LightDefaultSceneType? = null

    fun setListener(listener: IDialogSceneClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SceneItemViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.lighting_homepage_scene_item_view, parent, false)
        return SceneItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: SceneItemViewHolder, position: Int) {
        val bean = scenes[position]
        holder.sceneIcon.setBackgroundResource(bean.drawable)
        holder.sceneText.text = bean.text
        // Both the container and the label get the selected state, so they show it together.
        holder.sceneOffice.isSelected = sceneType == bean.type
        holder.sceneText.isSelected = sceneType == bean.type

        holder.itemView.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            // A tap before setListener has been called does nothing beyond tracking.
            listener?.onSceneItemClick(bean)
        }
    }

    override fun getItemCount() = scenes.size

    fun setScenes(list: List<SceneItemBean>, type: LightDefaultSceneType?) {
        sceneType = type
        scenes.clear()
        scenes.addAll(list)
        notifyDataSetChanged()
    }

    fun setSceneType(type: LightDefaultSceneType) {
        sceneType = type
        notifyDataSetChanged()
    }

    inner class SceneItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The non-null assertions make holder creation fail if the layout lacks any of these ids.
         */
        val sceneOffice: LinearLayout = itemView.findViewById<LinearLayout>(R.id.scene_office)!!
        val sceneIcon: ImageView = itemView.findViewById<ImageView>(R.id.scene_icon)!!
        val sceneText: TextView = itemView.findViewById<TextView>(R.id.scene_text)!!
    }
}
