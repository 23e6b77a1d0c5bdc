package com.tuya.smart.scene.edit.view;

/** The screen that edits a scene task's dp functions; its presenter keeps it and calls nothing on it yet. */
public interface IActionEditListView {
}
