/*
 * View contract for a scene list: show a titled message or the scenes.
 */
package com.tuya.smart.lighting.view

import com.tuya.smart.home.sdk.bean.scene.SceneBean

interface ISceneListView {
    fun showMessage(title: String, message: String)
    fun showSceneList(allScene: List<SceneBean>)
}
