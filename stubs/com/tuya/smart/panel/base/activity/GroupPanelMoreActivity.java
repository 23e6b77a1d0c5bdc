// Stand-in for the panel kit's GroupPanelMoreActivity: a group's "more" page: the group's name and device count, and a
// section (id ll_group) with "Edit devices", "Rename" and "Dismiss group". Subclasses may swap the presenter
// (createPresenter) and adjust the views after initView(); the presenter's c() loads the group when the page opens.
package com.tuya.smart.panel.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IGroupPanelMoreView;
import com.tuya.smart.panel.base.view.IPanelMoreView;

import unnamed.R;

public class GroupPanelMoreActivity extends AppCompatActivity implements IGroupPanelMoreView {
    protected PanelMorePresenter mPresenter;
    private TextView nameView;
    private TextView countView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter(this, this);
        initView();
        mPresenter.c();
    }

    public PanelMorePresenter createPresenter(Context context, IPanelMoreView view) {
        return new PanelMorePresenter(context, getIntent(), view);
    }

    public void initView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameView = new TextView(this);
        countView = new TextView(this);
        root.addView(nameView);
        root.addView(countView);
        LinearLayout groupSection = new LinearLayout(this);
        groupSection.setOrientation(LinearLayout.VERTICAL);
        groupSection.setId(R.id.ll_group);
        groupSection.addView(entry("Edit devices", R.id.action_edit_group));
        groupSection.addView(entry("Rename", R.id.action_group_rename));
        groupSection.addView(entry("Dismiss group", R.id.action_group_dismiss));
        root.addView(groupSection);
        setContentView(root);
    }

    private TextView entry(String text, final int id) {
        TextView view = new TextView(this);
        view.setId(id);
        view.setText(text);
        view.setPadding(48, 36, 48, 36);
        view.setOnClickListener(v -> mPresenter.a(id));
        return view;
    }

    @Override
    public void a(int deviceNum) {
        countView.setText(String.valueOf(deviceNum));
    }

    @Override
    public void a(String name) {
        nameView.setText(name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
