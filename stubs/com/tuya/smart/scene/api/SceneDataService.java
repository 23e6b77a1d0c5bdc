// Stand-in for the platform's scene data service: the scene page reports its loaded list here; the platform pages that read it are not in this tree, so nothing is kept.
package com.tuya.smart.scene.api;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;

import java.util.List;

import unnamed.MicroService;

public class SceneDataService extends MicroService {

    /** a(true, list) after the scene list loads; a(false, null) when the page goes away. */
    public void a(Boolean loaded, List<SceneBean> scenes) {
    }
}
