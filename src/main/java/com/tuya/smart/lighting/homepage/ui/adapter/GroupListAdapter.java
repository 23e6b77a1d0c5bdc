/*
 * Shows group packages as rows with a name and a device count. Rows are backed by a
 * CopyOnWriteArrayList, so removing an entry inside a for-each loop does not throw. Add, remove
 * and rename change the list by package id and then call refresh, which rebinds every row and
 * reports the new count to the change listener. Clicks and long clicks go to the
 * GroupClickListener, which each holder captures when it is created.
 */
package com.tuya.smart.lighting.homepage.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.LightingResources;

/**
 * @desc : 组列表
 */
public class GroupListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Iteration reads a snapshot of the list, which lets removeGroup remove an entry inside its
     * loop.
     */
    private List<GroupPackBeanWrapper> groups = new CopyOnWriteArrayList<>();

    public GroupListAdapter(Context context) {
        this.context = context;
    }

    public GroupViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(LightingResources.LayoutRes.lighting_homepage_group_list_item, parent, false);
        // The click listener is captured now; setting it later doesn't reach holders that already
        // exist.
        return new GroupViewHolder(rootView, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((GroupViewHolder) holder, position);
    }

    public void bindViewHolder(GroupViewHolder holder, int position) {
        // Skips a position past the end of the list.
        if (position >= groups.size()) return;
        holder.bind(groups.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    /**
     * 清除数据
     */
    public void clearGroups() {
        // Does not call refresh, so the rows and the count listener keep the old state until the
        // next refresh.
        groups.clear();
    }

    /**
     * 添加数据
     */
    public void addGroups(List<GroupPackBeanWrapper> groupList) {
        // Null or empty input is ignored without a refresh, so no count callback fires.
        if (null == groupList || groupList.size() <= 0) return;
        groups.addAll(groupList);
        refresh();
    }

    /**
     * Removes only the first group whose package id equals removedGroupId and skips wrappers that
     * have no pack bean. An empty list returns at once; otherwise refresh runs even when nothing
     * matched.
     */
    public void removeGroup(String removedGroupId) {
        if (groups.size() <= 0) return;
        for (GroupPackBeanWrapper groupModel : groups) {
            if (null == groupModel || null == groupModel.getGroupPackBean()) continue;
            if (TextUtils.equals(groupModel.getGroupPackBean().getGroupPackageId(), removedGroupId)) {
                groups.remove(groupModel);
                break;
            }
        }
        refresh();
    }

    /**
     * Renames both the wrapper and its pack bean; the row reads the pack bean's name.
     */
    public void renameGroup(String groupId, String newName) {
        if (groups.size() <= 0) return;
        for (GroupPackBeanWrapper groupModel : groups) {
            if (TextUtils.equals(groupModel.getGroupPackBean().getGroupPackageId(), groupId)) {
                groupModel.setName(newName);
                groupModel.getGroupPackBean().setName(newName);
                break;
            }
        }
        refresh();
    }

    public void onGroupUpdated(GroupPackBeanWrapper model) {
        refresh();
    }

    /**
     * notifyDataSetChanged rebinds every row, then the count callback reports the current size.
     * Example: removing one of 5 groups reports 4.
     */
    public void refresh() {
        notifyDataSetChanged();

        if (null != changeListener) {
            changeListener.onGroupCountChanged(groups.size());
        }
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {

        private GroupClickListener clickListener;
        private final TextView nameView;
        private final TextView deviceCountView;

        public GroupViewHolder(View itemView, GroupClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            nameView = (TextView) itemView.findViewById(LightingResources.IdRes.tv_name);
            deviceCountView = (TextView) itemView.findViewById(LightingResources.IdRes.tv_total_device);
        }

        public void bind(GroupPackBeanWrapper model) {
            nameView.setText(model.getGroupPackBean().getName());
            deviceCountView.setText(String.valueOf(model.getGroupPackBean().getDeviceNum()));

            // Listeners are set again on each bind, so a recycled row reports the model it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    clickListener.onGroupClick(model);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    clickListener.onGroupLongClick(model);
                    ViewTrackerAgent.onLongClick(v);
                    // Returning true consumes the long press, so no click is delivered after it.
                    return true;
                }
            });
        }
    }

    private GroupClickListener clickListener;

    public void setClickListener(GroupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private GroupListChangeListener changeListener;

    public void setChangeListener(GroupListChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface GroupListChangeListener {
        void onGroupCountChanged(int count);
    }

    /**
     * 分组控制的事件处理
     */
    public interface GroupClickListener {
        void onGroupClick(GroupPackBeanWrapper model);

        void onGroupLongClick(GroupPackBeanWrapper model);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

}
