/*
 * Edits one scene task passed in as JSON through the launching Intent and saves the merged result,
 * either directly or after pushing data-point commands to mesh devices. The constructor parses the
 * task and indexes it by entity id plus product id. submitCommands folds the current task list
 * into that index and picks the task under the original key. For a mesh scene it then builds a
 * command list per device from that task's executor properties. sendMeshCommands sends each list
 * and counts successes, and it saves and finishes only when that count equals the number of device
 * entries.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.tuya.sdk.os.TuyaOSMesh
import com.tuya.sdk.sigmesh.bean.DpCommandBean
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.scene.SceneTask
import com.tuya.smart.scene.action.view.IFuncListView
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.api.IResultCallback
import java.util.concurrent.atomic.AtomicInteger

class LocalSceneEditPresenter(context: Activity, view: IFuncListView) :
    BaseSceneFuncPresenter(context, view) {
    /**
     * Result code handed to setResult on both save paths, along with the final task under
     * "extra_task_data".
     */
    val resultCode = 0x1000
    /**
     * Reverse lookup from the first display string of each action entry to that entry's key; if
     * two entries share a first string, the later one overwrites the earlier.
     */
    val actionNameMap = HashMap<String, String>()
    /**
     * Holds the edited task from init plus any task with a new key added by submitCommands.
     */
    private val tasksByKey: MutableMap<String, SceneTask?> = HashMap()
    /**
     * Key of the task being edited; it stays empty when no task data was passed in.
     */
    private var taskKey: String = ""
    /**
     * Commands per device id for the current submit, rebuilt on every mesh submit.
     */
    private var commandsByDevice = HashMap<String, List<DpCommandBean>>()
    /**
     * Reset to zero per submit and compared with the device count in every success callback.
     */
    private val successCount = AtomicInteger()
    /**
     * Read from the intent and passed to the saver; null when the extra is absent.
     */
    private var productId: String? = ""

    private var sceneTask: SceneTask? = null

    private var actionDisplay: MutableMap<String, MutableList<String>>? = null


    init {
        productId = context.intent.getStringExtra("extra_product_id")
        val stringExtra = context.intent.getStringExtra("extra_task_data")
        if (!TextUtils.isEmpty(stringExtra)) {
            // A missing or empty extra skips this block, leaving sceneTask and actionDisplay null
            // and the index empty.
            sceneTask = JSONObject.parseObject(
                stringExtra,
                SceneTask::class.java,
                Feature.DisableCircularReferenceDetect
            )
            actionDisplay = sceneTask?.getActionDisplayNew()
            actionDisplay?.entries?.forEach {
                actionNameMap[it.value[0]] = it.key
            }
            // Example: entityId "dev1" and productId "p9" give "dev1p9"; Kotlin's nullable string
            // plus writes a null part as the text "null".
            taskKey = sceneTask?.entityId + sceneTask?.productId
            tasksByKey[taskKey] = sceneTask
        }
    }

    /**
     * sceneTask is the same instance stored in the index, so merges made by submitCommands are
     * included if it ran first.
     */
    override fun saveTask() {
        sceneTaskSaver.save(productId, sceneTask)
    }


    /**
     * Each branch ends by finishing the activity: the non-mesh one at once, the mesh one from the
     * last success callback.
     */
    fun submitCommands() {
        // Reset so a repeated submit does not reuse commands or successes from an earlier run.
        commandsByDevice.clear()
        successCount.set(0)
        val tasks = getTaskList()
        // With no tasks, nothing is merged, sent or saved, and the activity stays open.
        if (tasks.isEmpty()) return
        for (task in tasks) {
            val key = task.entityId + task.productId
            // A matching key merges the extra, display and executor maps into the indexed instance
            // in place, so the stored object keeps its identity; a new key is simply added.
            if (tasksByKey.containsKey(key)) {
                val inittaskaction = tasksByKey[key]
                val actionDisplay = task.getActionDisplayNew()
                val executorProperty = task.executorProperty
                // The merged extra map is computed before putAll writes into the same map.
                val finalcombine = mergeExtraProperty(inittaskaction?.extraProperty, task.extraProperty)
                inittaskaction?.extraProperty?.putAll(finalcombine)
                inittaskaction?.getActionDisplayNew()?.putAll(actionDisplay)
                inittaskaction?.executorProperty?.putAll(executorProperty)
            } else {
                tasksByKey[key] = task
            }
        }

        // Only the task under the original key is sent or saved; tasks added under other keys are
        // not used further here.
        val inittaskaction = tasksByKey[taskKey]
        val executorProperty: MutableMap<String, Any?>? = inittaskaction?.executorProperty

        if (isMeshScene) {
            for (devId in devIds) {
                val device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
                val schemaMap: MutableMap<String, SchemaBean?>? = device?.schemaMap

                val commands = ArrayList<DpCommandBean>()
                // Every device gets the same data points, taken from the edited task. A null
                // executorProperty throws here; a data point missing from a device's schema is skipped.
                for (mutableEntry in executorProperty!!.entries) {
                    if (schemaMap!![mutableEntry.key] == null) continue
                    val dpCommandBean = DpCommandBean()
                    dpCommandBean.dpId = mutableEntry.key
                    if (schemaMap!![mutableEntry.key]!!.schemaType == "enum") {
                        // enum values are sent as their index in the schema range, -1 if absent
                        val parseObject = JSON.parseObject(schemaMap[mutableEntry.key]!!.property)
                        val range: JSONArray = parseObject.getJSONArray("range")
                        var dpValueIndex = -1
                        val size: Int = range.size
                        for (index in 0 until size) {
                            val dpValueStr: String = range.getString(index)
                            if (TextUtils.equals(dpValueStr, mutableEntry.value.toString())) {
                                dpValueIndex = index
                                break
                            }
                        }
                        // Example: range ["white","colour","scene"] with value "colour" gives 1,
                        // and "music" gives -1.
                        dpCommandBean.dpValue = dpValueIndex
                    } else {
                        dpCommandBean.dpValue = mutableEntry.value
                    }
                    // dpType is the schema type string for every command, enum included.
                    dpCommandBean.dpType = schemaMap[mutableEntry.key]!!.schemaType
                    commands.add(dpCommandBean)
                }
                // A device whose schema matched no data point still gets an entry, with an empty
                // list.
                commandsByDevice[devId] = commands
            }

            sendMeshCommands(inittaskaction)
        } else {
            // This branch sends nothing to devices; it only updates the stored scene.
            SceneManager.getInstance().updateSceneTask(homeId, inittaskaction, sceneId)
            SceneEventPoster.post(-1)
            ToastUtils.showToast(
                activity,
                activity.getString(AppResources5.StringRes.save_success)
            )
            val data = Intent()
            // The caller gets the task back as JSON under the same key that init read it from.
            data.putExtra("extra_task_data", JSONObject.toJSONString(inittaskaction))
            activity.setResult(resultCode, data)
            activity.finish()
        }
    }

    /**
     * For each entry whose device bean exists, encodes its commands with encodeType and sends them
     * in a local mesh pass-through; entries with a null device bean are skipped without a send.
     */
    private fun sendMeshCommands(task: SceneTask?) {
        LoadingUtils.show(activity)
        // Counted before the loop; finishing runs when successCount reaches this number, so with
        // three entries only the third success saves.
        val deviceCount = commandsByDevice.entries.size
        for (entry in commandsByDevice.entries) {
            val deviceId = entry.key
            val commands = entry.value
            val device = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId)
            if (device != null) {
                val commandBytes = DpCommandEncoder.encode(commands, encodeType)
                // first byte of the op code, taken from its hex form
                val targetId = Integer.toHexString(13684743).substring(0, 2).toInt(16)
                // Records the same mesh id, node id, code, target and bytes that the next call
                // sends, with the numbers as text.
                recordPassThrough(device.meshId, device.nodeId, 131072004.toString(), targetId.toString(), commandBytes)
                TuyaOSMesh.service().passThroughByLocal(
                    device.meshId, device.nodeId, 131072004, targetId, commandBytes,
                    object : IResultCallback {
                        // An error hides the loading indicator and shows a message but leaves the
                        // activity open; other devices' callbacks still arrive.
                        override fun onError(errorCode: String, errorMsg: String) {
                            LoadingUtils.dismiss()
                            showErrorMessage(errorCode)
                        }

                        override fun onSuccess() {
                            successCount.incrementAndGet()
                            if (successCount.get() == deviceCount) {
                                LoadingUtils.dismiss()
                                SceneManager.getInstance().updateSceneTask(homeId, task, sceneId)
                                SceneEventPoster.post(-1)
                                ToastUtils.showToast(
                                    activity,
                                    activity.getString(AppResources5.StringRes.save_success)
                                )
                                // Unlike the non-mesh path, this path also posts
                                // SceneTaskSavedEvent on the SDK event bus.
                                TuyaSdk.getEventBus().post(SceneTaskSavedEvent())
                                val data = Intent()
                                data.putExtra(
                                    "extra_task_data",
                                    JSONObject.toJSONString(task)
                                )
                                activity.setResult(resultCode, data)
                                activity.finish()
                            }
                        }
                    })
            }
        }
    }


    /**
     * Maps three known error codes to their own messages; any other code gets the generic device
     * error text.
     */
    private fun showErrorMessage(errorCode: String) {
        when (errorCode) {
            "15002" -> ToastUtils.showToast(
                activity,
                activity.getString(AppResources5.StringRes.ty_lamp_local_scene_time_out)
            )
            "13006" -> ToastUtils.showToast(
                activity,
                activity.getString(AppResources5.StringRes.ty_lamp_local_scene_mesh_off_line)
            )
            "11002" -> ToastUtils.showToast(
                activity,
                activity.getString(AppResources5.StringRes.ty_lamp_local_scene_device_is_remove)
            )
            else -> ToastUtils.showToast(
                activity,
                activity.getString(AppResources5.StringRes.ty_lamp_local_scene_device_error)
            )
        }
    }

    /**
     * Does nothing, so leaving the screen does not cancel sends already started.
     */
    override fun onPause() {}
}
