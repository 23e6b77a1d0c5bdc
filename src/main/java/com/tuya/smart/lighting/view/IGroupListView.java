/*
 * The contract the group list presenter drives. It pushes group lists with a total count, updates
 * or removes single entries by id, resets the list or the adapter, and asks for confirmations,
 * dialogs and toasts.
 */
package com.tuya.smart.lighting.view;

import com.tuya.smart.lighting.bean.GroupPackBeanWrapper;

import java.util.List;

/** The group list page of an area, as its presenter drives it. */
public interface IGroupListView {
    void updateGroup(GroupPackBeanWrapper groupInfo);

    String getFragmentTag();

    void showGroups(List<GroupPackBeanWrapper> list, int count);

    /**
     * Two toast overloads: one takes literal text, the other an int argument.
     */
    void showToast(String text);

    void showToast(int textRes);

    void resetGroupList();

    void resetAdapter();

    void updateGroupPack(String groupPackId, String displayName);

    void removeGroup(String groupId);

    void confirmDismissGroup(GroupPackBeanWrapper groupBean, boolean isLongClick);

    void showAreaDpDialog(GroupPackBeanWrapper wrapper);

    void stopRefreshing();
}
