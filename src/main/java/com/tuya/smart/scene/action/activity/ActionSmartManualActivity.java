/*
 * Lists the scenes that SmartSceneChoosePresenter loads as multi-choice rows. On save, it maps the
 * checked rows back to scenes and hands them to the presenter, along with the edited scene's
 * current actions. Row positions index both the ListView and the scenes list, so the two must be
 * refilled together, as a() does.
 */
package com.tuya.smart.scene.action.activity;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.action.view.IChooseSmartView;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.R;
import unnamed.SceneManager;
import unnamed.SmartSceneChoosePresenter;

/**
 * The scenes of an area ("areaId"), offered as actions of the scene "extra_scene_id": the chosen ones are
 * saved as tasks that trigger them.
 */
public class ActionSmartManualActivity extends BaseActivity implements IChooseSmartView {
    private SmartSceneChoosePresenter presenter;
    /**
     * Parallel to the adapter's names: row i shows scenes.get(i).getName().
     */
    private final List<SmartSceneBean> scenes = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_schedule_choose_scenes);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setDisplayRightRedSave(v -> submit());
        listView = findViewById(R.id.lv_scene_schedule_scenes);
        presenter = new SmartSceneChoosePresenter(this, this);
        presenter.setTargetId(getIntent().getStringExtra("extra_scene_id"));
        // areaId defaults to 0 when the extra is missing.
        presenter.loadScenes(getIntent().getLongExtra("areaId", 0));
    }

    @Override
    public void a(List<SmartSceneBean> list) {
        scenes.clear();
        scenes.addAll(list);
        List<String> names = new ArrayList<>();
        for (SmartSceneBean scene : scenes) {
            names.add(scene.getName());
        }
        // Multiple-choice mode is what lets getCheckedItemPositions report every ticked row.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    private void submit() {
        List<SmartSceneBean> chosen = new ArrayList<>();
        // Null when the choice mode is none, hence the null check in the loop. For example, with
        // three scenes and rows 0 and 2 ticked, chosen is [scene 0, scene 2].
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < scenes.size(); i++) {
            if (checked != null && checked.get(i)) {
                chosen.add(scenes.get(i));
            }
        }
        SceneBean edited = SceneManager.getInstance().getEditedScene();
        // With no edited scene, the presenter receives null instead of the existing actions.
        List<SceneTask> todo = edited == null ? null : edited.getActions();
        // rule type 2 and action type 4: the chosen scenes are triggered
        presenter.submitSceneTasks(chosen, true, getIntent().getIntExtra("EXTRA_SCENE_TYPE", 0), 4, 2, todo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the activity's own teardown.
        presenter.onDestroy();
    }
}
