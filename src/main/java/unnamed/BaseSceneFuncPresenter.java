/*
 * Reads its settings from the launching intent once, in the constructor. SceneTaskSaver.save takes
 * the task to edit, builds the function menu from its schema and shows it. onMenuBeanSelected then
 * asks for a value, and setValue turns that value into a new SceneTask, appends it to sceneTasks
 * and calls dispatchTasks. saveTask, saveScene, executeScene and onPause are empty here, so
 * loading, sending and saving happen only in subclasses that override them. Without an override, a
 * chosen value is only kept in the list.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingDevice;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.action.view.IFuncListView;
import com.tuya.smart.scene.base.bean.ActionDpDpCodeBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base of the local scene action presenters. From the intent: the scene ("extra_scene_id"), the
 * task's temporary id ("extra_task_temp_id"), whether it is a local sig-mesh scene
 * ("extra_is_local_sig_mesh"), its bound devices ("extra_local_sig_mesh_dev_ids", a list or a JSON
 * array) and local id ("extra_local_sig_mesh_local_id"). It lists the edited task's device functions
 * (writable dps of the device's schema, of its product's for a group), lets the user set a function's value, and keeps each value
 * so set as a task of its own for the subclass to merge, send and save. The subclasses name members
 * in two ways; both names are here, for the one value.
 */
public class BaseSceneFuncPresenter {

    protected final Activity activity;
    protected final IFuncListView funcListView;
    protected final long homeId = LightingProjectManager.getInstance().b();
    protected final String sceneId;
    protected final String taskSource;
    protected final String tempId;
    protected final boolean isLocalSigMesh;
    protected final boolean isMeshScene;
    protected final boolean isLocalScene;
    /**
     * Empty when the extra is missing or of another type; never null.
     */
    protected final List<String> devIds;
    /**
     * The same list object as devIds, so a change through either name shows through the other.
     */
    protected final List<String> localDeviceIds;
    protected final String localId;
    protected final String encodeType;
    /** The position of the task being edited in its scene; no caller hands one in, so tasks are added (-1). */
    protected final int editTaskIndex;
    /** The tasks the user set, one per value chosen, in order. */
    protected final List<SceneTask> sceneTasks = new ArrayList<>();
    /** The task's functions, built once per task. */
    protected final List<MenuBean> cachedList = new ArrayList<>();
    /**
     * The same object as cachedList, not a second list.
     */
    protected final List<MenuBean> defaultFuncList = cachedList;
    /** The local scene editors list device functions only: no condition or extended lists. */
    protected final List<MenuBean> conditionFuncList = new ArrayList<>();
    protected final List<MenuBean> extendFuncList = new ArrayList<>();
    /**
     * Fixed at false, matching the condition and extended lists, which always stay empty.
     */
    protected final boolean isConditionMode = false;
    protected final boolean isExtendMode = false;
    /**
     * The last function the user tapped. It is set even if the value dialog is then dismissed.
     */
    protected MenuBean selectedFunc;
    /**
     * Public so the list screen can call save with a task.
     */
    public final SceneTaskSaver sceneTaskSaver = new SceneTaskSaver();

    /**
     * The listed dps' schemas by dp id, filled together with cachedList; onMenuBeanSelected finds
     * a tapped function's dp here.
     */
    private final Map<String, SchemaBean> schemas = new HashMap<>();
    /**
     * The task passed to the last save. Each chosen value is copied onto a new task built from it.
     */
    private SceneTask editedTask;

    public BaseSceneFuncPresenter(Activity activity, IFuncListView funcListView) {
        this.activity = activity;
        this.funcListView = funcListView;
        Intent intent = activity.getIntent();
        sceneId = intent.getStringExtra("extra_scene_id");
        taskSource = sceneId;
        tempId = intent.getStringExtra("extra_task_temp_id");
        isLocalSigMesh = intent.getBooleanExtra("extra_is_local_sig_mesh", false);
        isMeshScene = isLocalSigMesh;
        isLocalScene = isLocalSigMesh;
        Serializable ids = intent.getSerializableExtra("extra_local_sig_mesh_dev_ids");
        // A String extra is parsed as a JSON array, so ["a","b"] gives a and b. A List is copied.
        // Anything else, null included, gives an empty list.
        devIds = new ArrayList<>(ids instanceof String ? JSON.parseArray((String) ids, String.class)
                : ids instanceof List ? (List<String>) ids : Collections.<String>emptyList());
        localDeviceIds = devIds;
        // Only a local sig-mesh scene hands its devices to SceneManager; other scenes pass null
        // with the scene id.
        SceneManager.getInstance().setLocalSceneDevices(sceneId, isLocalSigMesh ? devIds : null);
        localId = intent.getStringExtra("extra_local_sig_mesh_local_id");
        encodeType = localId;
        // No intent extra sets the index, so it is always -1.
        editTaskIndex = -1;
    }

    /** Lists the functions of a task's device and shows them. */
    public class SceneTaskSaver {
        public void save(String productId, SceneTask task) {
            editedTask = task;
            // A null task leaves schema null, so the menu stays as it was and is shown again.
            Map<String, SchemaBean> schema = task == null ? null : TuyaHomeSdk.getDataInstance().getSchema(task.getEntityId());
            if (task != null && "deviceGroupDpIssue".equals(task.getActionExecutor())) {
                // a group acts with its product's functions
                ProductBean product = TuyaCommercialLightingDevice.getDeviceManager().getProductBean(productId);
                // A missing product or missing schema info gives null, so nothing new is listed.
                schema = product == null || product.getSchemaInfo() == null ? null : product.getSchemaInfo().getSchemaMap();
            }
            // The list is filled only while empty. Later calls reuse the first list, even for
            // another task, and change only editedTask.
            if (cachedList.isEmpty() && schema != null) {
                List<SchemaBean> dps = new ArrayList<>(schema.values());
                // Dps are ordered by numeric id, so ids 1, 20 and 2 list as 1, 2, 20 rather than
                // in text order.
                Collections.sort(dps, (a, b) -> Integer.parseInt(a.getId()) - Integer.parseInt(b.getId()));
                for (SchemaBean dp : dps) {
                    // A null mode counts as writable. A dp with mode rw is listed and one with
                    // mode ro is skipped.
                    if (dp.getMode() == null || dp.getMode().contains("w")) {
                        ActionDpDpCodeBean code = new ActionDpDpCodeBean();
                        code.setDpId(dp.getId());
                        code.setDpCode(dp.getCode());
                        MenuBean menu = new MenuBean();
                        menu.setTitle(dp.getName() == null ? dp.getCode() : dp.getName());
                        // The dp id and code travel as JSON in the menu's event name, which
                        // onMenuBeanSelected parses back.
                        menu.setEventName(JSON.toJSONString(code));
                        cachedList.add(menu);
                        schemas.put(dp.getId(), dp);
                    }
                }
            }
            dispatch();
        }
    }

    /** Loads the list (the subclasses' two names for it). */
    public void saveTask() {
    }

    public void saveScene() {
    }

    /** Shows the functions. */
    public void dispatch() {
        // The view gets a copy, so its list and cachedList can change separately.
        funcListView.showMenuList(new ArrayList<>(cachedList));
    }

    /** Called when the user set a value: sends and saves the tasks (the subclasses' two names for it). */
    public void dispatchTasks() {
        // The two names lead to one method, so a subclass overrides executeScene to act on
        // sceneTasks.
        executeScene();
    }

    public void executeScene() {
    }

    public void onPause() {
    }

    public List<SceneTask> getTaskList() {
        // The live list, in the order the values were chosen.
        return sceneTasks;
    }

    public boolean isEditTask() {
        // False throughout, because the index is fixed at -1.
        return editTaskIndex >= 0;
    }

    /** The tasks were sent and saved: the screen closes. */
    public void onTaskSaved() {
        // RESULT_OK is set before finish so the opening screen sees it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /** Both tasks' extra properties, the second's winning. */
    public Map<String, Object> mergeExtraProperty(Map<String, Object> first, Map<String, Object> second) {
        // Neither input changes. With {a:1, b:2} and {b:3} the result is {a:1, b:3}, and a null
        // map counts as empty.
        Map<String, Object> merged = new HashMap<>();
        if (first != null) {
            merged.putAll(first);
        }
        if (second != null) {
            merged.putAll(second);
        }
        return merged;
    }

    /** Logs a local pass-through as it is sent. */
    public void recordPassThrough(String meshId, String nodeId, String opCode, String vendorCode, byte[] data) {
        // Logged under the tag LocalScene. The bytes appear as a decimal list, or as null when
        // data is null.
        L.i("LocalScene", "mesh " + meshId + " node " + nodeId + " op " + opCode + "/" + vendorCode + " " + Arrays.toString(data));
    }

    public void reportPassThrough(String meshId, String nodeId, String opCode, String vendorCode, byte[] data) {
        // The second name for recordPassThrough, with the same effect.
        recordPassThrough(meshId, nodeId, opCode, vendorCode, data);
    }

    /** Asks the value of a function (a choice for bool and enum dps, a number or text otherwise) and keeps it as a task. */
    public void onMenuBeanSelected(final MenuBean menu) {
        final ActionDpDpCodeBean code = JSON.parseObject(menu.getEventName(), ActionDpDpCodeBean.class);
        final SchemaBean dp = code == null ? null : schemas.get(code.getDpId());
        // A menu whose event name is not a known dp is ignored, and so is any tap before save has
        // set a task.
        if (dp == null || editedTask == null) {
            return;
        }
        selectedFunc = menu;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(menu.getTitle());
        if ("bool".equals(dp.getSchemaType()) || "enum".equals(dp.getSchemaType())) {
            final List<Object> values = new ArrayList<>();
            final List<String> labels = new ArrayList<>();
            if ("bool".equals(dp.getSchemaType())) {
                // Choices map by position: the first label gives true and the second gives false.
                values.addAll(Arrays.asList(true, false));
                labels.addAll(Arrays.asList(activity.getString(R.string.scene_action_on), activity.getString(R.string.scene_action_off)));
            } else {
                // An enum's choices come from the range array in its property JSON; each entry
                // serves as both value and label.
                JSONArray range = JSON.parseObject(dp.getProperty()).getJSONArray("range");
                for (int i = 0; i < range.size(); i++) {
                    values.add(range.getString(i));
                    labels.add(range.getString(i));
                }
            }
            builder.setItems(labels.toArray(new String[0]), (d, which) -> setValue(menu, dp, values.get(which), labels.get(which)));
        } else {
            final EditText input = new EditText(activity);
            boolean number = "value".equals(dp.getSchemaType()) || "bitmap".equals(dp.getSchemaType());
            // value and bitmap dps take a signed whole number; every other type takes free text.
            input.setInputType(number ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED : InputType.TYPE_CLASS_TEXT);
            builder.setView(input).setPositiveButton(R.string.Confirm, (d, which) -> {
                String text = input.getText().toString().trim();
                // At most nine digits, so the number always fits in an int, from -999999999 to
                // 999999999. Longer or non-numeric input, and empty text, close the dialog without
                // adding a task.
                if (number && text.matches("-?\\d{1,9}")) {
                    setValue(menu, dp, Integer.parseInt(text), text);
                } else if (!number && !text.isEmpty()) {
                    setValue(menu, dp, text, text);
                }
            });
        }
        builder.show();
    }

    private void setValue(MenuBean menu, SchemaBean dp, Object value, String label) {
        // Each call builds a new task, so choosing two functions, or one function twice, adds two
        // tasks.
        SceneTask task = new SceneTask();
        task.setEntityId(editedTask.getEntityId());
        task.setEntityName(editedTask.getEntityName());
        task.setProductId(editedTask.getProductId());
        task.setAreaId(editedTask.getAreaId());
        task.setActionExecutor(editedTask.getActionExecutor());
        Map<String, Object> property = new HashMap<>();
        // The value is keyed by dp id: switching dp 1 on gives {1: true}, and its display entry is
        // {1: [title, label]}.
        property.put(dp.getId(), value);
        task.setExecutorProperty(property);
        Map<String, List<String>> display = new HashMap<>();
        display.put(dp.getId(), new ArrayList<>(Arrays.asList(menu.getTitle(), label)));
        task.setActionDisplayNew(display);
        // The task starts with an empty extra property map rather than null.
        task.setExtraProperty(new HashMap<>());
        sceneTasks.add(task);
        dispatchTasks();
    }
}
