/*
 * Outcome states for scene execution; in the shown code checkSceneStatus returns only
 * EXECUTE_CAN_DO or EXECUTE_ALL_REMOVE, and executeScene proceeds only on EXECUTE_CAN_DO.
 */
package com.tuya.sdk.scene.bean;

public enum ExecuteStatus {
    /**
     * 可以执行此场景
     */
    EXECUTE_CAN_DO,

    /**
     * 所有的设备都不在线不可以执行
     */
    EXECUTE_ALL_OFFLINE,

    /**
     * 所有的设备都被移除所以不可以执行
     */
    EXECUTE_ALL_REMOVE,

    /**
     * 推送下发成功
     */
    EXECUTE_PUSH_SUCCESS,

    /**
     * 推送下发失败
     */
    EXECUTE_PUSH_ERROR,

    /**
     * 场景执行的最终结果成功
     */
    EXECUTE_RESULT_SUCCESS,

    /**
     * 场景执行的最终结果失败
     */
    EXECUTE_RESULT_ERROR
}
