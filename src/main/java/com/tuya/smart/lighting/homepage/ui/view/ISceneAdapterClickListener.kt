/*
 * Both calls carry the tapped SceneBean and its position in the adapter.
 */
package com.tuya.smart.lighting.homepage.ui.view

import com.tuya.smart.home.sdk.bean.scene.SceneBean

/** Taps on a scene tile: run the scene, or open it for editing. */
interface ISceneAdapterClickListener {
    fun executeScene(data: SceneBean, position: Int)
    fun editScene(data: SceneBean, position: Int)
}
