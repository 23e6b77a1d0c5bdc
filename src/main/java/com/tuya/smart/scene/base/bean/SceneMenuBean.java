package com.tuya.smart.scene.base.bean;

/** A scene list's menu entry, handed to ISceneListView.onMenuSelected (no member is read yet). */
public class SceneMenuBean {
}
