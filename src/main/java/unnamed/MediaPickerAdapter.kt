/*
 * Holds up to maxCount media beans and shows them as thumbnails, adding an "add" cell and delete
 * icons when showAddButton is set. addMedia, setMediaList, setResourceList and removeMedia each
 * change mediaList, pass that same list to the change listener and then redraw all rows. bindItem
 * decides for each position whether it is the add cell or a media cell, and forwards taps on the
 * image or delete icon to the click listeners by position. A delete tap only reports the position;
 * the list changes only when removeMedia is called.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.lighting_repair_api.bean.MediaBean
import com.tuya.smart.lighting.sdk.repair.bean.RepairOrderDetailBean
import java.io.File

/**
 * 媒体选择适配器，可编辑时展示添加按钮与删除按钮
 */
class MediaPickerAdapter(
    private val activity: Activity,
    private val showAddButton: Boolean = false,
    private val maxCount: Int = 3
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the backing list. getMediaList and the change listener hand out this same instance,
     * so callers who change it directly skip both the maxCount check and the redraw.
     */
    private val mediaList = ArrayList<MediaBean>()
    private var onImageClickListener: ((index: Int) -> Unit)? = null
    private var onDeleteClickListener: ((index: Int) -> Unit)? = null
    private var onChangeListener: ((medias: ArrayList<MediaBean>) -> Unit)? = null

    private var inflater: LayoutInflater = LayoutInflater.from(activity)

    class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val view: View = itemView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as MediaViewHolder, position)
    }

    /**
     * 获取当前媒体列表
     */
    fun getMediaList(): ArrayList<MediaBean> = mediaList

    /**
     * 添加媒体列表
     */
    fun addMedia(list: List<MediaBean>?) {
        // Empty or null input is ignored.
        if (list.isNullOrEmpty()) return
        // Adds all or nothing: with maxCount 3 and two items held, a list of two is dropped
        // entirely and no listener is called.
        if (mediaList.size + list.size > maxCount) return
        mediaList.addAll(list)
        onChangeListener?.invoke(mediaList)
        notifyDataSetChanged()
    }

    /**
     * 设置媒体列表
     */
    fun setMediaList(list: List<MediaBean>?) {
        // A null or empty list clears the items. A list longer than maxCount is ignored, and the
        // current items stay.
        if (!list.isNullOrEmpty() && list.size > maxCount) return
        mediaList.clear()
        if (!list.isNullOrEmpty()) {
            mediaList.addAll(list)
        }
        onChangeListener?.invoke(mediaList)
        notifyDataSetChanged()
    }

    /**
     * 从ResourceBean列表设置媒体列表
     */
    fun setResourceList(list: List<RepairOrderDetailBean.ResourceBean>?) {
        // Null or empty input goes through setMediaList, so it still clears the list and fires the
        // change listener.
        if (list.isNullOrEmpty()) {
            setMediaList(ArrayList())
            return
        }

        // resourceType 1 becomes a type 2 bean, which bindMedia draws as an image, and 2 becomes
        // type 4, which gets the video icon. Other types are dropped, so the result can be shorter
        // than the input. Only the URL is copied, so these beans have no local path.
        list.map { resource ->
            when (resource.resourceType) {
                1 -> MediaBean().apply {
                    type = 2
                    contentUrl = resource.resourceUrl
                }
                2 -> MediaBean().apply {
                    type = 4
                    contentUrl = resource.resourceUrl
                }
                else -> null
            }
        }.filterNotNull().let { converted ->
            setMediaList(converted)
        }
    }

    /**
     * 删除指定位置的媒体
     */
    fun removeMedia(position: Int) {
        // An index at or past the end is ignored, with no callback and no redraw.
        if (position >= mediaList.size) return
        mediaList.removeAt(position)
        onChangeListener?.invoke(mediaList)
        notifyDataSetChanged()
    }

    /**
     * The add cell takes one extra position after the media only while there is room. With
     * maxCount 3, two items give 3 rows, and three items also give 3 rows with no add cell.
     */
    override fun getItemCount(): Int {
        return if (showAddButton && mediaList.size < maxCount) {
            mediaList.size + 1
        } else {
            mediaList.size
        }
    }

    // ========== ViewHolder操作 ==========

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        return MediaViewHolder(inflater.inflate(R.layout.item_media_picker, parent, false))
    }

    /**
     * Any position at or past mediaList.size is the add cell, which is why getItemCount places it
     * last.
     */
    fun bindItem(holder: MediaViewHolder, position: Int) {
        // 是否是添加按钮
        if (position >= mediaList.size) {
            // 展示添加按钮
            holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_media)
                .setImageURI(Uri.parse("res:///${R.drawable.repair_icon_media_add}"))

            // 添加按钮没有删除
            holder.itemView.findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
            // 添加按钮没有视频标识
            holder.itemView.findViewById<ImageView>(R.id.iv_videoMark).visibility = View.GONE

        } else {
            bindMedia(holder, position)
        }

        // The add cell and media cells share this listener; a caller tells them apart by comparing
        // the index with getMediaList().size.
        holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_media).setOnClickListener { v ->
            ViewTrackerAgent.onClick(v)
            onImageClickListener?.invoke(position)
        }
        // On the add cell the delete icon is hidden, so in practice only media rows deliver this
        // tap.
        holder.itemView.findViewById<ImageView>(R.id.iv_delete).setOnClickListener { v ->
            ViewTrackerAgent.onClick(v)
            onDeleteClickListener?.invoke(position)
        }
    }

    /**
     * Holders are reused, so the delete and video-mark visibility are set again on every bind
     * instead of relying on layout defaults.
     */
    private fun bindMedia(holder: MediaViewHolder, position: Int) {
        val item = mediaList[position]

        // 可编辑时展示删除
        holder.itemView.findViewById<ImageView>(R.id.iv_delete).visibility =
            if (showAddButton) View.VISIBLE else View.GONE

        // 默认隐藏视频标识
        holder.itemView.findViewById<ImageView>(R.id.iv_videoMark).visibility = View.GONE

        // A type 2 bean prefers the remote URL over the local file. When it has neither, or when
        // its type is not 2 or 4, the image is left unset.
        when (item.type) {
            2 -> {
                // 图片：优先显示网络图片
                if (!item.contentUrl.isNullOrBlank()) {
                    holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_media)
                        .setImageURI(Uri.parse(item.contentUrl))
                } else if (!item.contentLocal.isNullOrBlank()) {
                    // 显示本地图片
                    holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_media)
                        .setImageURI(Uri.fromFile(File(item.contentLocal!!)))
                }
            }

            4 -> {
                // 视频展示标识
                holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_media)
                    .setImageURI(Uri.parse("res:///${R.drawable.repair_icon_video_mark}"))
            }
        }
    }

    // ========== 监听器设置 ==========

    fun setClickListeners(
        imageClicklistener: (index: Int) -> Unit,
        deleteClick: ((index: Int) -> Unit)? = null
    ) {
        // The delete listener may be null, in which case delete taps do nothing.
        this.onImageClickListener = imageClicklistener
        this.onDeleteClickListener = deleteClick
    }

    fun setChangeListener(changeListener: (medias: ArrayList<MediaBean>) -> Unit) {
        onChangeListener = changeListener
    }

    /**
     * 获取可添加的数量
     */
    fun getRemainingCount(): Int {
        // For example, maxCount 3 with one item gives 2. The floor of zero covers a list that has
        // grown past maxCount through the shared reference.
        return (maxCount - mediaList.size).coerceAtLeast(0)
    }
}
