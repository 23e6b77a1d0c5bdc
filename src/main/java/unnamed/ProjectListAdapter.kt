/*
 * Shows a list of ProjectBizBean in a RecyclerView and marks the row whose id equals
 * selectedProjectId with a status icon. Callers fill the list with setProjects, then rename or
 * remove single beans, and every change redraws the whole list. A tap on a row's name or on its
 * info icon is logged with ViewTrackerAgent and then passed to the listener set for that target.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean

class ProjectListAdapter : RecyclerView.Adapter<ProjectListAdapter.ProjectViewHolder>() {
    private var projects: MutableList<ProjectBizBean> = mutableListOf()
    /**
     * Defaults to 0, so no row is marked unless a bean has id 0; callers set it, and removeProject
     * may move it.
     */
    var selectedProjectId: Long = 0
    private var itemClickListener: ((ProjectBizBean) -> Unit)? = null
    private var infoClickListener: ((ProjectBizBean) -> Unit)? = null

    fun setItemClickListener(listener: (ProjectBizBean) -> Unit) {
        this.itemClickListener = listener
    }

    fun setInfoClickListener(listener: (ProjectBizBean) -> Unit) {
        this.infoClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.lighting_recycle_item_project, parent, false)

        return ProjectViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProjectViewHolder, position: Int) {
        val bean = projects[position]
        holder.nameText.text = bean.name
        holder.statusIcon.visibility = if (selectedProjectId == bean.id) View.VISIBLE else View.INVISIBLE
        // Listeners are set again on every bind because holders are reused, and each closure
        // captures the bean for this position; with no listener set, a tap is only tracked.
        holder.nameText.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            itemClickListener?.invoke(bean)
        }
        holder.infoIcon.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            infoClickListener?.invoke(bean)
        }
    }

    override fun getItemCount(): Int {
        return projects.size
    }

    fun setProjects(newDataSource: List<ProjectBizBean>) {
        projects.clear()
        projects.addAll(newDataSource)
        notifyDataSetChanged()
    }

    /**
     * Copies only the name, onto every stored bean with the same id; if nothing matches, the list
     * is left unchanged but is still redrawn.
     */
    fun updateProject(bean: ProjectBizBean) {
        projects.forEach {
            if (it.id == bean.id) {
                it.name = bean.name
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Removes the first bean with a matching id. If the selected one goes and beans remain,
     * selection moves to the new first bean, so removing selected id 7 from [7, 9] selects 9. An
     * emptied list keeps the old id.
     */
    fun removeProject(bean: ProjectBizBean) {
        val iterator = projects.listIterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.id == bean.id) {
                iterator.remove()
                break
            }
        }
        if (bean.id == selectedProjectId && projects.size >= 1) {
            val projectBizBean = projects[0]
            selectedProjectId = projectBizBean.id
        }
        notifyDataSetChanged()
    }

    inner class ProjectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = itemView.findViewById(R.id.tv_project_list_item)
        val statusIcon: ImageView = itemView.findViewById(R.id.iv_project_list_status)
        val infoIcon: AppCompatImageView = itemView.findViewById(R.id.iv_project_list_info)
    }
}
