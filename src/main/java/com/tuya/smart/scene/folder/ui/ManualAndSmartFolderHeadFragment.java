/*
 * Header bar for a scene folder list that shows the current folder's name and rule count, for
 * either manual (type 0) or smart folders. Tapping the name or count opens
 * SelectFolderDialogFragment, and search taps are handed to a callback supplied by the caller.
 * Folder data comes from a SceneFolderViewModel scoped to the host activity, so anything else in
 * that activity that gets the same view model sees the same folders. onViewCreated observes the
 * LiveData for this fragment's type and triggers a load, and the event bus handlers reload that
 * same folder when scenes or folders change.
 */
package com.tuya.smart.scene.folder.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneFolderBean;
import com.tuya.smart.scene.base.event.model.SceneFolderNeedRefreshEventModel;

import java.util.ArrayList;

import kotlin.jvm.functions.Function3;

import unnamed.AppResources5;
import unnamed.CallbackResult;
import unnamed.SceneChangedEvent;
import unnamed.SceneFolderViewModel;

public class ManualAndSmartFolderHeadFragment extends Fragment implements View.OnClickListener {


    private TextView folderNameView, folderCountView;

    /**
     * 0 代表手动 1代表智能
     */
    private int folderType;
    /**
     * Passed through unchanged to the search callback; this class never reads it otherwise.
     */
    private ArrayList<String> folderIds;
    private String allFolderLabel = "";
    private String unassignedLabel = "";
    private SceneFolderViewModel viewModel;
    /**
     * Search is shown by default when the fragment has no arguments or no "show search" key.
     */
    private boolean showSearch = true;

    /**
     * Called with the context, folder type and folderIds when a search view is tapped; while it is
     * null, search taps do nothing.
     */
    private Function3<Context, Integer, ArrayList<String>, CallbackResult> searchListener;


    public ManualAndSmartFolderHeadFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the options under the keys "type", "param2" and "show search", which onCreate reads
     * back; arguments survive the fragment being recreated.
     */
    public static ManualAndSmartFolderHeadFragment newInstance(int type, ArrayList<String> param2,boolean showSearch) {
        ManualAndSmartFolderHeadFragment fragment = new ManualAndSmartFolderHeadFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putStringArrayList("param2", param2);
        args.putBoolean("show search",showSearch);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            folderType = getArguments().getInt("type");
            folderIds = getArguments().getStringArrayList("param2");
            showSearch = getArguments().getBoolean("show search",true);
            // Type 0 picks the manual "all" label; every other type is treated as smart.
            if (folderType == 0) {
                allFolderLabel = getString(AppResources5.StringRes.ty_lamp_schedule_all);
            } else {
                allFolderLabel = getString(AppResources5.StringRes.ty_lamp_linkage_all);
            }
            unassignedLabel = getString(AppResources5.StringRes.ty_lamp_smart_folder_unassigned);
        }
        // NewInstanceFactory builds the view model with its no-argument constructor. Because it is
        // scoped to the activity, every fragment of this activity gets the same instance.
        viewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(SceneFolderViewModel.class);
        // The sticky registration means an event posted before this fragment was created is still
        // delivered. Registering here and unregistering in onDestroy keeps both onEvent handlers
        // active while the view is gone; viewModel is set first, as they use it.
        TuyaSmartSdk.getEventBus().registerSticky(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources5.LayoutRes.fragment_manual_and_smart_folder_head, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        folderNameView = view.findViewById(AppResources5.IdRes.iv_folder_name);
        folderCountView = view.findViewById(AppResources5.IdRes.iv_folder_number);
        folderNameView.setOnClickListener(this);
        folderCountView.setOnClickListener(this);
        view.findViewById(AppResources5.IdRes.iv_folder_name_down).setOnClickListener(this);
        View ivSearch = view.findViewById(AppResources5.IdRes.iv_folder_search);
        View tvSearch = view.findViewById(AppResources5.IdRes.tv_folder_search);
        if (showSearch){
            ivSearch.setVisibility(View.VISIBLE);
            tvSearch.setVisibility(View.VISIBLE);
            ivSearch.setOnClickListener(this);
            tvSearch.setOnClickListener(this);
        }else {
            // INVISIBLE keeps the views' space in the layout, and no click listeners are attached
            // in this branch.
            ivSearch.setVisibility(View.INVISIBLE);
            tvSearch.setVisibility(View.INVISIBLE);
        }
        if (folderType == 0) {
            // Observing with the view's lifecycle drops the observer when the view is destroyed,
            // so a recreated view never holds two. The load call that follows fills the LiveData
            // the observer has just attached to.
            viewModel.getManualFolder().observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object o) {
                    updateHeader((SceneFolderBean) o);
                }
            });
            viewModel.loadManualFolder();
        } else {
            viewModel.getSmartFolder().observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object o) {
                    updateHeader((SceneFolderBean) o);
                }
            });
            viewModel.loadSmartFolder();
        }
    }

    /**
     * Name and count go to separate views, e.g. an unnamed folder with type flag -1 and 5 rules
     * shows the "all" label and "(5)".
     */
    private void updateHeader(SceneFolderBean sceneFolderBean) {
        String title = buildTitle(sceneFolderBean, allFolderLabel, unassignedLabel);
        folderNameView.setText(title);
        String countText = "(" + sceneFolderBean.getRuleCount() + ")";
        folderCountView.setText(countText);
    }

    /**
     * Gives the same title as buildTitle with the count appended in parentheses, e.g.
     * "Bedroom(3)". A folder with no name and a type flag other than -1 or -2 gets just "(3)".
     */
    public static String buildTitleWithCount(SceneFolderBean sceneFolderBean, String allFolderText, String unassignText) {

        StringBuilder titleBuilder = new StringBuilder();
        if (TextUtils.isEmpty(sceneFolderBean.getFolderName())) {
            if (sceneFolderBean.getTypeFlag() == -1) {
                titleBuilder.append(allFolderText);
            } else if (sceneFolderBean.getTypeFlag() == -2) {
                titleBuilder.append(unassignText);
            }
        } else {
            titleBuilder.append(sceneFolderBean.getFolderName());
        }
        titleBuilder.append("(").append(sceneFolderBean.getRuleCount()).append(")");
        return titleBuilder.toString();
    }

    /**
     * A non-empty folder name wins. An empty name falls back to allFolderText for type flag -1, to
     * unassignText for -2, and to an empty string otherwise.
     */
    public static String buildTitle(SceneFolderBean sceneFolderBean, String allFolderText, String unassignText) {

        StringBuilder titleBuilder = new StringBuilder();
        if (TextUtils.isEmpty(sceneFolderBean.getFolderName())) {
            if (sceneFolderBean.getTypeFlag() == -1) {
                titleBuilder.append(allFolderText);
            } else if (sceneFolderBean.getTypeFlag() == -2) {
                titleBuilder.append(unassignText);
            }
        } else {
            titleBuilder.append(sceneFolderBean.getFolderName());
        }
        return titleBuilder.toString();
    }


    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        // The name, its arrow and the count all open the same folder picker for this fragment's
        // type.
        if (id == AppResources5.IdRes.iv_folder_name
                || id == AppResources5.IdRes.iv_folder_name_down
                || id == AppResources5.IdRes.iv_folder_number
        ) {
            SelectFolderDialogFragment.newInstance(folderType).show(getChildFragmentManager(), "daidls");
        }else if (id == AppResources5.IdRes.iv_folder_search ||
                id == AppResources5.IdRes.tv_folder_search){
            if (searchListener!=null){
                searchListener.invoke(getContext(),folderType,folderIds);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    /**
     * Passes the event's refresh type to the update call for this fragment's type only, then
     * reloads that folder.
     */
    public void onEvent(SceneFolderNeedRefreshEventModel model) {
        if (folderType == 0) {
            viewModel.updateManualFolder(model.getRefreshType());
            viewModel.loadManualFolder();
        } else {
            viewModel.updateSmartFolder(model.getRefreshType());
            viewModel.loadSmartFolder();
        }
    }

    /**
     * Reloads the folder for this fragment's type without an update step first.
     */
    public void onEvent(SceneChangedEvent model) {
        if (folderType == 0) {
            viewModel.loadManualFolder();
        } else {
            viewModel.loadSmartFolder();
        }
    }

    /**
     * Can be set before or after the view exists, because onClick reads it at tap time.
     */
    public void setSearchListener(Function3<Context, Integer, ArrayList<String>, CallbackResult> searchListener) {
        this.searchListener = searchListener;
    }
}
