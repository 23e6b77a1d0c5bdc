/*
 * Builds a scene task from the intent extras and hands it to a LocalSceneExecutor. The executor
 * fills the list through showMenuList, and a tapped row goes back to the executor. The adapter
 * holds the same menus list the activity refills, so showMenuList must clear and add into that
 * list, not replace it, before notifying.
 */
package com.tuya.smart.scene.action.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.action.view.IFuncListView;
import com.tuya.smart.scene.edit.adapter.OnActionItemClickListener;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;

import unnamed.ActionListAdapter;
import unnamed.BaseActivity;
import unnamed.LocalSceneExecutor;
import unnamed.R;

/**
 * The scene editor's action list, which this tree lacks: the functions of the device or group the pickers
 * chose ("extra_entity_id", "extra_product_id", "extra_entity_name", "extra_executor_type", scene "extra_scene_id"); setting
 * one adds it as an action of the scene through {@link LocalSceneExecutor}, and the screen closes.
 */
public class ActionCreateListActivity extends BaseActivity implements IFuncListView, OnActionItemClickListener {
    /**
     * Shared with the adapter by reference. Assigning a new list here would leave the adapter
     * showing stale rows.
     */
    private final ArrayList<MenuBean> menus = new ArrayList<>();
    private ActionListAdapter adapter;
    private LocalSceneExecutor presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_add_list);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.cl_scene_add_dp_function));
        adapter = new ActionListAdapter(menus);
        adapter.setOnItemClickListener(this);
        RecyclerView list = findViewById(R.id.scene_activity_action_add_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Only id, name, product and executor are set here; every other task field keeps its
        // default.
        SceneTask task = new SceneTask();
        task.setEntityId(getIntent().getStringExtra("extra_entity_id"));
        task.setEntityName(getIntent().getStringExtra("extra_entity_name"));
        task.setProductId(getIntent().getStringExtra("extra_product_id"));
        // a group (executor type 3) acts through its group, any other entity as a device
        task.setActionExecutor(getIntent().getIntExtra("extra_executor_type", 1) == 3 ? "deviceGroupDpIssue" : "dpIssue");
        // Created after the list and adapter are ready, because the executor is given this
        // activity as its view and may call showMenuList on it. The activity is passed as both
        // arguments.
        presenter = new LocalSceneExecutor(this, this);
        // Stores the task keyed by its product id. If the product extra is missing, the key is
        // null.
        presenter.sceneTaskSaver.save(task.getProductId(), task);
    }

    @Override
    public void showMenuList(ArrayList<MenuBean> result) {
        menus.clear();
        menus.addAll(result);
        // A full refresh, because the whole list was replaced.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(@NonNull MenuBean menuBean, int position) {
        // Handling the selection is left to the executor; position is not used.
        presenter.onMenuBeanSelected(menuBean);
    }
}
