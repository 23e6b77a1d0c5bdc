/*
 * Wraps a GroupPackBean with a selection flag for use in list diffing and copying. Identity comes
 * from the group pack id, content equality from matching fastjson output, and diff yields no
 * payload.
 */
package com.tuya.smart.lighting.bean;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.lighting.callback.Diff;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;

import java.util.Objects;

public class GroupPackBeanWrapper extends LightingDpsWrapper implements Diff, Cloneable {

    private GroupPackBean groupPackBean;
    private boolean isChoose;

    public GroupPackBeanWrapper() {
    }

    public GroupPackBeanWrapper(GroupPackBean groupPackBean) {
        this.groupPackBean = groupPackBean;
    }

    public GroupPackBean getGroupPackBean() {
        return groupPackBean;
    }

    public void setGroupPackBean(GroupPackBean groupPackBean) {
        this.groupPackBean = groupPackBean;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean chooise) {
        isChoose = chooise;
    }

    @Override
    public boolean isSameObject(Object newObject) {
        // Throws NullPointerException if either wrapper has no GroupPackBean, as happens after the
        // no-argument constructor.
        return (newObject instanceof GroupPackBeanWrapper) && Objects.equals(groupPackBean.getGroupPackageId(), ((GroupPackBeanWrapper) newObject).groupPackBean.getGroupPackageId());
    }

    @Override
    public boolean hasSameContent(Object newObject) {
        // Any difference in the serialized fields, including the choose flag, makes the contents
        // unequal; a null argument never matches.
        if(JSONObject.toJSONString(this).equals(JSONObject.toJSONString(newObject))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Object diff(Object newObject) {
        return null;
    }

    @Override
    public GroupPackBeanWrapper clone() throws CloneNotSupportedException {
        // The copy shares the same GroupPackBean instance with the original.
        GroupPackBeanWrapper groupPackBeanWrapper = (GroupPackBeanWrapper) super.clone();
        return groupPackBeanWrapper;
    }
}
