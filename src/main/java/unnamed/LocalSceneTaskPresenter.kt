/*
 * Keeps the actions of a local scene as SceneTask objects keyed by entityId plus productId,
 * starting from the task passed in the launching intent. dispatchTasks merges the base class's
 * sceneTasks into that map and then handles each task. For a local sig mesh scene with devices, it
 * encodes the task's dp values per device and sends them by local mesh passthrough, saving only
 * after every device acknowledges. Otherwise it saves through SceneManager right away. updateTask
 * replaces the whole map with one task under the existing key.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.tuya.sdk.os.TuyaOSMesh
import com.tuya.sdk.sigmesh.bean.DpCommandBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.scene.SceneTask
import com.tuya.smart.scene.action.view.IFuncListView
import com.tuya.smart.scene.edit.activity.ActionAddListActivity
import com.tuya.smart.scene.edit.view.IActionEditListView
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.api.IResultCallback
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger
import java.util.stream.IntStream

class LocalSceneTaskPresenter : BaseSceneFuncPresenter {

    private var mView: IActionEditListView
    /**
     * Request code 4096, used when opening ActionAddListActivity for a result.
     */
    private var requestCode = 4 * 1024
    /**
     * Reverse index from each action's first display string to its dp key. Example:
     * actionDisplayNew {"1": ["On"]} gives actionKeys["On"] = "1".
     */
    private val actionKeys = HashMap<String, String>()
    private val taskMap: MutableMap<String, SceneTask?> = HashMap()
    private var currentTaskKey = ""
    /**
     * Per-device dp commands for the current send; it is cleared at the start of each dispatch and
     * read by sendPassThrough.
     */
    private val deviceCommandMap = HashMap<String, List<DpCommandBean>>()
    private val successCount = AtomicInteger()
    private var productId: String? = null
    private var sceneTask: SceneTask? = null
    private var actionDisplay: Map<String, List<String>>? = null

    constructor(context: Activity,editListView: IActionEditListView, funcListView: IFuncListView) : super(context, funcListView) {
        productId = context.intent.getStringExtra("extra_product_id")
        val taskData = context.intent.getStringExtra("extra_task_data")
        if (!TextUtils.isEmpty(taskData)) {
            sceneTask = JSONObject.parseObject(taskData, SceneTask::class.java, Feature.DisableCircularReferenceDetect)
            actionDisplay = sceneTask?.actionDisplayNew
            actionDisplay?.forEach { actionKeys[it.value[0]] = it.key }

            // Kotlin turns a null part into the text "null" here. Example: entityId "12" and
            // productId "p" give "12p". The key stays empty when no task data was passed.
            currentTaskKey = sceneTask?.entityId + sceneTask?.productId
            taskMap[currentTaskKey] = sceneTask
        }
        mView = editListView
    }

    fun getTaskMap(): Map<String, SceneTask?> {
        return taskMap
    }

    fun getCurrentTaskKey(): String {
        return currentTaskKey
    }

    override fun saveScene() {
        sceneTaskSaver.save(productId, sceneTask)
    }

    override fun dispatchTasks() {
        deviceCommandMap.clear()
        successCount.set(0)
        val sceneTasks = sceneTasks
        if (sceneTasks.isEmpty()) {
            return
        }
        for (task in sceneTasks) {
            val key = task.entityId + task.productId
            // An existing task is merged in place: values from the incoming task replace those
            // under the same keys, keys only the origin has are kept, and actionExecutor is
            // overwritten. A stored null origin is left unchanged.
            if (taskMap.containsKey(key)) {
                val origin = taskMap[key]
                val actionDisplay = task.actionDisplayNew
                val executorProperty = task.executorProperty
                val extraProperty = task.extraProperty
                val newExtraProperty = mergeExtraProperty(origin?.extraProperty, extraProperty)
                origin?.extraProperty?.putAll(newExtraProperty)
                origin?.actionDisplayNew?.putAll(actionDisplay)
                origin?.executorProperty?.putAll(executorProperty)
                origin?.actionExecutor = task.actionExecutor
            } else {
                taskMap[key] = task
            }
        }
        for ((_, value) in taskMap) {
            val executorProperty = value?.executorProperty
            // Each task rewrites every devId entry in deviceCommandMap, so the map sent holds only
            // this task's commands. The continue skips the direct save, because sendPassThrough
            // saves after all devices succeed.
            if (isLocalSigMesh) {
                if (devIds.isNotEmpty()) {
                    for (devId in devIds) {
                        val uiBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
                        // Throws if a device id has no cached device bean; a dp in
                        // executorProperty that is missing from its schema is skipped.
                        val schemaMap = uiBean!!.schemaMap
                        val dpCommandBeanList = ArrayList<DpCommandBean>()

                        for (entry in executorProperty!!.entries) {
                            if (schemaMap[entry.key] == null) continue
                            val dpBean = DpCommandBean()
                            dpBean.dpId = entry.key
                            // Enum dps are sent as the value's index in the schema's "range"
                            // array. Example: range ["white","colour"] with value "colour" gives
                            // 1; a value not in the range gives -1.
                            if (schemaMap[entry.key]!!.schemaType == "enum") {
                                val jsonArray = JSON.parseObject(schemaMap[entry.key]!!.property).getJSONArray("range")
                                dpBean.dpValue =
                                    IntStream.range(0, jsonArray.size)
                                        .filter { jsonArray.getString(it) == entry.value.toString() }
                                        .findFirst().orElse(-1)
                            } else {
                                dpBean.dpValue = entry.value
                            }
                            dpBean.dpType = schemaMap[entry.key]!!.schemaType
                            dpCommandBeanList.add(dpBean)
                        }

                        deviceCommandMap[devId] = dpCommandBeanList
                    }
                    sendPassThrough(value)
                    continue
                }
            }
            // Reached for non-mesh scenes, or when devIds is empty.
            SceneManager.getInstance().saveTask(sceneId, value, tempId)
            SceneEventPoster.post(-1)
        }
    }


    fun dispatchSingleTask() {
        deviceCommandMap.clear()
        successCount.set(0)
        val sceneTask = taskMap[currentTaskKey]
        val executorProperties = sceneTask?.executorProperty
        // In this path the task is saved and the -1 event posted before sending, and
        // sendPassThrough saves the task again once every device succeeds. A device without a
        // cached bean gets an empty command list, because every entry is skipped.
        if (isLocalSigMesh) {
            SceneManager.getInstance().saveTask(sceneId, sceneTask, tempId)
            SceneEventPoster.post(-1)
            for (devId in devIds) {
                val uiBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
                val schemaMap = uiBean?.schemaMap
                val dpCommandBeanList = ArrayList<DpCommandBean>()

                // Throws if the current task has no executorProperty.
                for (entry in executorProperties!!) {
                    if (schemaMap?.get(entry.key) == null) continue
                    val dpBean = DpCommandBean()
                    dpBean.dpId = entry.key
                    if (schemaMap!![entry.key]!!.schemaType == "enum") {
                        val jsonArray = JSON.parseObject(schemaMap[entry.key]!!.property).getJSONArray("range")
                        dpBean.dpValue =
                            IntStream.range(0, jsonArray.size)
                                .filter { jsonArray.getString(it) == entry.value.toString() }
                                .findFirst().orElse(-1)
                    } else {
                        dpBean.dpValue = entry.value
                    }
                    dpBean.dpType = schemaMap[entry.key]!!.schemaType
                    dpCommandBeanList.add(dpBean)
                }

                deviceCommandMap[devId] = dpCommandBeanList
            }
            sendPassThrough(sceneTask)

        } else {
            SceneManager.getInstance().saveTask(sceneId, sceneTask, tempId)
            SceneEventPoster.post(-1)
        }
    }

    private fun sendPassThrough(sceneTask: SceneTask?) {
        // The dialog stays up until the last success or any error dismisses it.
        LoadingDialogHelper.show(activity)
        // Counted before any devices are skipped, and compared with this send's count in onSuccess.
        val deviceCount = deviceCommandMap.entries.size
        // Local to this call, so each send counts only its own callbacks.
        val sent = AtomicInteger()
        for ((key, value) in deviceCommandMap) {
            val homedetailBean = TuyaHomeSdk.getDataInstance().getDeviceBean(key) ?: continue
            val data = DpCommandEncoder.encode(value, localId)
            // The message id is the first two hex digits of this constant's hex form, parsed back
            // as an int.
            var temp = Integer.toHexString(13684743)
            temp = temp.substring(0, 2)
            val mID = temp.toInt(16)
            // The same mesh id, node id, code, message id and payload are reported before the
            // local send.
            reportPassThrough(
                homedetailBean.meshId,
                homedetailBean.nodeId,
                131072004.toString(),
                mID.toString(),
                data
            )
            TuyaOSMesh.service().passThroughByLocal(
                homedetailBean.meshId,
                homedetailBean.nodeId,
                131072004,
                mID, data, object : IResultCallback {
                    // An error dismisses the dialog and shows a toast chosen by code; later
                    // successes still count toward deviceCount.
                    override fun onError(code: String, error: String) {
                        LoadingDialogHelper.dismiss()
                        showErrorToast(code)
                    }

                    override fun onSuccess() {
                        // Only the callback that reaches this task's full device count saves and posts
                        // events, so each task is saved once per dispatch.
                        if (sent.incrementAndGet() == deviceCount) {
                            LoadingDialogHelper.dismiss()
                            SceneManager.getInstance().saveTask(sceneId, sceneTask, tempId)
                            SceneEventPoster.post(-1)
                            TuyaSdk.getEventBus().post(SceneTaskSavedEvent())
                        }
                    }
                })
        }
    }

    private fun showErrorToast(code: String) {
        when (code) {
            //设备已删除
            "11002" -> ToastHelper.show(activity, activity.getString(R.string.ty_lamp_local_scene_device_is_remove))
            //mesh离线
            "13006" -> ToastHelper.show(activity, activity.getString(R.string.ty_lamp_local_scene_mesh_off_line))
            //超时时间
            "15002" -> ToastHelper.show(activity, activity.getString(R.string.ty_lamp_local_scene_time_out))
            else -> ToastHelper.show(activity, activity.getString(R.string.ty_lamp_local_scene_device_error))
        }
    }


    /**
     * Passes the current task to ActionAddListActivity, both as separate extras and as JSON under
     * "extra_task_data", which the constructor parses back.
     */
    fun openActionAddList() {
        val task = taskMap[currentTaskKey]
        val intent = Intent(activity, ActionAddListActivity::class.java)
        intent.putExtra("extra_product_id", task?.productId)
        intent.putExtra("extra_executor_type", task?.executorType as Serializable?)
        intent.putExtra("extra_entity_id", task?.entityId)
        intent.putExtra("extra_area_id", task?.areaId)
        intent.putExtra("extra_local_sig_mesh_local_id", localId)
        intent.putExtra("devId", task?.entityId)
        intent.putExtra("extra_task_temp_id", tempId)
        intent.putExtra("extra_task_data", JSONObject.toJSONString(task))
        intent.putExtra("extra_scene_id", sceneId)
        // Group tasks store the group id in entityId, which must parse as a Long or valueOf
        // throws.
        if (TextUtils.equals("deviceGroupDpIssue", task?.actionExecutor)) {
            val groupId = java.lang.Long.valueOf(task?.entityId!!)
            intent.putExtra("extra_group_id", groupId.toLong())
            intent.putExtra("extra_is_group", true)
        }
        if (isLocalSigMesh) {
            val bundle = Bundle()
            bundle.putSerializable("extra_local_sig_mesh_dev_ids", devIds as Serializable)
            bundle.putBoolean("extra_is_local_sig_mesh", true)
            intent.putExtras(bundle)
        }

        ActivityNavigator.startActivityForResult(activity, intent, requestCode,0,false)
    }

    fun getActionKeys(): HashMap<String, String> {
        return actionKeys
    }

    /**
     * The map is rebuilt under the existing currentTaskKey, which is not recomputed from the new
     * task, and the base class's cachedList is cleared.
     */
    fun updateTask(task: SceneTask?) {
        sceneTask = task
        actionDisplay = sceneTask?.actionDisplayNew
        actionKeys.clear()
        actionDisplay?.forEach{
            actionKeys[it.value[0]] = it.key
        }
        taskMap.clear()
        taskMap[currentTaskKey] = sceneTask
        cachedList.clear()
    }

}
