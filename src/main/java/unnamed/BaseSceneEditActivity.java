/*
 * Lays out the scene editor, then hands loading and saving to the presenter that a subclass
 * creates in initPresenter. The scene under edit lives in SceneManager: the presenter puts it
 * there, showActions reads its actions every time the screen resumes so tasks added on the pickers
 * appear, and onDestroy clears it. Special days are kept here in specialDays. They go to the
 * special-day screen as JSON and are merged back from its result; the presenter reads them at save
 * time.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.bean.scene.DateTrigger;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.action.activity.AreaSelectActivity;
import com.tuya.smart.scene.edit.adapter.SceneSpecialAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The scene editor's screen: the scene's name, its actions (scenes of the area, or an area's devices and groups, can be added as actions),
 * its special days (added and changed on SpecialDayActivity) and save. The subclass's presenter loads the
 * scene into SceneManager's edited scene and saves it.
 */
public abstract class BaseSceneEditActivity extends BaseActivity {
    /**
     * The request code onActivityResult matches to recognise the special-day screen's answer.
     */
    private static final int REQUEST_SPECIAL_DAY = 4100;

    protected BaseSceneEditPresenter presenter;
    private EditText nameView;
    private LinearLayout actionsView;
    private SceneSpecialAdapter daysAdapter;
    /**
     * The screen's own list of special days, which the presenter reads when saving. The adapter is
     * refilled from it after each change.
     */
    private final List<DateTrigger> specialDays = new ArrayList<>();

    protected abstract void initPresenter();

    /** The type a saved scene gets. */
    public abstract int getSceneType();

    public abstract int getTaskType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_schedule_edit);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        // The save button reads presenter only when tapped, so it can be wired before
        // initPresenter runs.
        setDisplayRightRedSave(v -> presenter.save());
        nameView = findViewById(R.id.et_scene_schedule_name);
        actionsView = findViewById(R.id.ll_scene_schedule_actions);
        RecyclerView days = findViewById(R.id.rv_scene_schedule_days);
        days.setLayoutManager(new LinearLayoutManager(this));
        daysAdapter = new SceneSpecialAdapter(this);
        // Tapping a day edits it by passing its position; the add button passes -1 instead.
        daysAdapter.setOnItemClickListener((position, trigger) -> openSpecialDay(position));
        days.setAdapter(daysAdapter);
        findViewById(R.id.tv_scene_schedule_add_day).setOnClickListener(v -> openSpecialDay(-1));
        findViewById(R.id.tv_scene_schedule_add_action).setOnClickListener(v -> {
            SceneBean scene = SceneManager.getInstance().getEditedScene();
            // the project's areas (0), drilled into for actions (source 1) down to a leaf area's scenes
            AreaSelectActivity.launch(this, "0", false, 1, scene == null ? null : scene.getId(), true);
        });
        findViewById(R.id.tv_scene_schedule_add_device_action).setOnClickListener(v -> {
            SceneBean scene = SceneManager.getInstance().getEditedScene();
            // the same areas, down to a leaf area's devices and groups
            AreaSelectActivity.launch(this, "0", false, 1, scene == null ? null : scene.getId(), false);
        });
        // The views must exist before load, which can call showScene. initPresenter must set
        // presenter, or the load call finds a null reference.
        initPresenter();
        presenter.load();
    }

    /** Shows the loaded scene: its name, actions and special days. */
    public void showScene(SceneBean scene) {
        nameView.setText(scene.getName());
        Map<String, Object> extra = scene.getExtraInfo();
        specialDays.clear();
        // A missing extraInfo or specialDays key leaves the list empty.
        if (extra != null && extra.get("specialDays") != null) {
            // The value is written to JSON and read back as DateTrigger objects. It therefore
            // parses the same whether extraInfo holds trigger objects or plain maps.
            specialDays.addAll(JSON.parseArray(JSON.toJSONString(extra.get("specialDays")), DateTrigger.class));
        }
        daysAdapter.setData(specialDays);
        showActions();
    }

    private void showActions() {
        SceneBean scene = SceneManager.getInstance().getEditedScene();
        // Rows are rebuilt from scratch each time, so a removed action disappears as well.
        actionsView.removeAllViews();
        if (scene == null || scene.getActions() == null) {
            return;
        }
        for (SceneTask task : scene.getActions()) {
            TextView row = new TextView(this);
            // Padding is in pixels: 48 on the left and right, 24 on the top and bottom.
            row.setPadding(48, 24, 48, 24);
            // Each row shows the task's name, or its id when the name is null, then two spaces,
            // then the executor. A task named Lamp with executor dpIssue shows as "Lamp  dpIssue".
            row.setText((task.getEntityName() != null ? task.getEntityName() : task.getEntityId()) + "  " + task.getActionExecutor());
            actionsView.addView(row);
        }
    }

    /** Actions chosen on the scene pickers show when the editor is back in front. */
    @Override
    protected void onResume() {
        super.onResume();
        showActions();
    }

    public String getSceneName() {
        // The name is trimmed, so a name of only spaces comes back empty.
        return nameView.getText().toString().trim();
    }

    public List<DateTrigger> getSpecialDays() {
        // The live list, not a copy; the presenter stores it in the scene's extraInfo as it is.
        return specialDays;
    }

    private void openSpecialDay(int index) {
        Bundle bundle = new Bundle();
        // The whole list travels as JSON, along with the index to edit (-1 for a new day).
        bundle.putString(SpecialDayPresenter.EXTRA_DAYS, JSON.toJSONString(specialDays));
        bundle.putInt(SpecialDayPresenter.EXTRA_INDEX, index);
        UrlRouter.execute(UrlRouter.makeBuilder(this, "scene_special_day", bundle, REQUEST_SPECIAL_DAY));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and results without data, change nothing.
        if (requestCode == REQUEST_SPECIAL_DAY && resultCode == Activity.RESULT_OK && data != null) {
            DateTrigger day = JSON.parseObject(data.getStringExtra(SpecialDayPresenter.EXTRA_DAY), DateTrigger.class);
            int index = data.getIntExtra(SpecialDayPresenter.EXTRA_INDEX, -1);
            // A valid index replaces that day; -1 or any out-of-range index appends. With three
            // days, index 1 replaces the second day and -1 adds a fourth.
            if (index >= 0 && index < specialDays.size()) {
                specialDays.set(index, day);
            } else {
                specialDays.add(day);
            }
            daysAdapter.setData(specialDays);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        // Clearing the edited scene keeps the next editor from starting with this one.
        SceneManager.getInstance().setEditedScene(null);
    }
}
