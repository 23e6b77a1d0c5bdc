/*
 * Single-method listener contract that receives a LocalSigMeshSaveModel through onEvent.
 */
package com.tuya.smart.scene.base.event;

import unnamed.LocalSigMeshSaveModel;

/**
 * 保存蓝牙Mesh本地情景事件
 */
public interface LocalSigMeshSaveEvent {
    void onEvent(LocalSigMeshSaveModel data);
}
