/*
 * Holds one batch of home data in a single object: the home itself, its Bluetooth mesh and SIG
 * mesh lists, its areas and its area levels. Every field is set and read only through plain
 * accessors with no copying or checks. A list handed to a setter is the same list the getter
 * returns, and any field never set reads as null.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.List;

public class HomeBatchData {

    /**
     * Bluetooth mesh networks of the home; null until setMeshBeans is called.
     */
    private List<BlueMeshBean> mMeshBeans;

    /**
     * SIG mesh networks, kept apart from the Bluetooth mesh list.
     */
    private List<SigMeshBean> mSigMeshBeans;

    /**
     * Full area beans, as opposed to the simpler level entries below.
     */
    private List<AreaBean> areaBeans;

    private List<SimpleAreaBean> areaLevels;

    /**
     * The home is stored as given and is not derived from the lists.
     */
    private HomeBean homeBean;

    /**
     * 蓝牙Mesh列表
     */
    public List<BlueMeshBean> getMeshBeans() {
        return mMeshBeans;
    }

    /**
     * 蓝牙Mesh列表
     */
    public void setMeshBeans(List<BlueMeshBean> meshBeans) {
        mMeshBeans = meshBeans;
    }

    /**
     * sigMesh列表
     */
    public List<SigMeshBean> getSigMeshBeans() {
        return mSigMeshBeans;
    }

    /**
     * sigMesh列表
     */
    public void setSigMeshBeans(List<SigMeshBean> sigMeshBeans) {
        mSigMeshBeans = sigMeshBeans;
    }

    /**
     * 区域列表
     */
    public List<AreaBean> getAreaBeans() {
        return areaBeans;
    }

    /**
     * 区域列表
     */
    public void setAreaBeans(List<AreaBean> areaBeans) {
        this.areaBeans = areaBeans;
    }

    /**
     * 区域Level列表
     */
    public List<SimpleAreaBean> getAreaLevels() {
        return areaLevels;
    }

    /**
     *
     * @return 直接复用了SDK的HomeBean结构
     */
    public HomeBean getHomeBean() {
        return homeBean;
    }

    /**
     * Replaces only the home and leaves the mesh and area lists untouched.
     */
    public void setHomeBean(HomeBean homeBean) {
        this.homeBean = homeBean;
    }

    /**
     * 区域Level列表
     */
    public void setAreaLevels(List<SimpleAreaBean> areaLevels) {
        this.areaLevels = areaLevels;
    }
}
