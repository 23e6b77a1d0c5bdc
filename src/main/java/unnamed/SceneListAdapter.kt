/*
 * Shows scenes as tiles sized for two per row, with a fixed height derived from the screen width
 * and colours that cycle through eight pairs by position. Each tile's background gets the
 * translucent tint, and its title and edit icon get the matching solid accent. Tapping the tile
 * runs the scene, while the settings area and the gray overlay both open it for editing through
 * clickListener. The scenes list is shared with the caller and replaced in place by replaceScenes.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.home.sdk.bean.scene.SceneBean
import com.tuya.smart.lighting.homepage.ui.view.ISceneAdapterClickListener

class SceneListAdapter constructor(
    private val context: Context,
    val scenes: MutableList<SceneBean>,
    val clickListener: ISceneAdapterClickListener
) : RecyclerView.Adapter<SceneListViewHolder>() {

    /**
     * Each tint is the accent at the same index with an alpha of 0x33 in front, about 20% opacity,
     * so a tile's background and its text share a hue.
     */
    private val tintColors =
        arrayOf(
            "#336E51E9",
            "#33F5864F",
            "#333EBDAE",
            "#33FF9E15",
            "#33E56633",
            "#3355D61A",
            "#33A347D9",
            "#33D24682"
        )
    private val accentColors =
        arrayOf("#6E51E9", "#F5864F", "#3EBDAE", "#FF9E15", "#E56633", "#55D61A", "#A347D9", "#D24682")

    private var itemHeight = 0

    init {
        computeItemHeight()
    }

    private fun computeItemHeight() {
        val screenWidth = DisplayUtils.getScreenWidth(context)
        // Integer math: if the screen is 1080 px and 40 dp is 120 px, itemWidth is (1080 - 120) /
        // 2 = 480, and itemHeight is 480 / 1.67 = 287.4, truncated to 287.
        val itemWidth = (screenWidth - DisplayUtils.dp2px(context, 40)) / 2
        itemHeight = (itemWidth / 1.67).toInt()
    }

    fun replaceScenes(newData: List<SceneBean>) {
        scenes.clear()
        scenes.addAll(newData)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SceneListViewHolder {
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.lighting_homepage_scene_list_item, parent, false)
        return SceneListViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: SceneListViewHolder, position: Int) {
        // Width and height are set on every bind so each tile gets the height worked out in
        // computeItemHeight.
        val params = holder.rootView.layoutParams.also {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = itemHeight
        }
        holder.rootView.layoutParams = params

        (holder.rootView.background.mutate() as GradientDrawable).setColor(
            Color.parseColor(tintColors[position % tintColors.size])
        )

        holder.sceneName.text = scenes[position].name

        holder.sceneName.setTextColor(Color.parseColor(accentColors[position % accentColors.size]))
        // The icon drawable is mutated and wrapped before tinting, so each tile's tint stays on
        // its own copy.
        val drawable = ContextCompat.getDrawable(context, R.drawable.lighting_scene_manual_edit)
        val wrappedDrawable = DrawableCompat.wrap(drawable!!.mutate())
        DrawableCompat.setTint(wrappedDrawable, Color.parseColor(accentColors[position % accentColors.size]))
        holder.settingIcon.setImageDrawable(wrappedDrawable)

        // Visibility is set in both branches because holders are recycled and would otherwise keep
        // the previous scene's tag.
        if (scenes[position].extraInfo != null && scenes[position].extraInfo.containsKey("localSigMesh")) {
            holder.localSigMeshTag.visibility = View.VISIBLE
        } else {
            holder.localSigMeshTag.visibility = View.GONE
        }

        // Highlighted scenes show the gray overlay and the tag; both are hidden otherwise for the
        // same recycling reason.
        if (scenes[position].isHighlight) {
            holder.grayView.visibility = View.VISIBLE
            holder.warmTag.visibility = View.VISIBLE
        } else {
            holder.grayView.visibility = View.GONE
            holder.warmTag.visibility = View.GONE
        }

        // Taps on the gray overlay go to editScene, the same as taps on the settings area.
        holder.grayView.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            clickListener.editScene(scenes[position], position)
        }

        holder.rootView.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            clickListener.executeScene(scenes[position], position)
        }

        holder.settingView.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            clickListener.editScene(scenes[position], position)
        }
    }

    override fun getItemCount() = scenes.size
}
