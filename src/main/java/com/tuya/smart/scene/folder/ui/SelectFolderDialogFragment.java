/*
 * Shows a two-column bottom sheet grid of scene folders, lets the user pick one, and publishes the
 * pick to a SceneFolderViewModel shared with the hosting activity. The type given to newInstance
 * decides whether the primary or the secondary pair of folder list and selected-folder LiveData is
 * used, both for loading and for posting. onViewCreated wires the adapter, observes the folder
 * list, then asks the view model to load it. Each delivered list passes through refreshSelection,
 * which marks the current selection before handing the list to FolderAdapter. A tap updates the
 * selected flags, restyles only the two affected rows with payload 17, posts the item and closes
 * the sheet.
 */
package com.tuya.smart.scene.folder.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.bean.scene.SceneFolderBean;
import com.tuya.smart.scene.ui.widget.FolderTextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import unnamed.AppResources5;
import unnamed.SceneFolderViewModel;

public class SelectFolderDialogFragment extends BottomSheetDialogFragment {
    /**
     * Type value that routes to the primary folder data; any other type routes to the secondary
     * data.
     */
    private static final int TYPE_LINKAGE = 0;
    private SceneFolderViewModel viewModel;
    private SelectFolderDialogFragment.FolderAdapter adapter;
    /**
     * Last picked or restored folder and its adapter position; the click handler compares against
     * these to decide whether a tap changes anything.
     */
    public SceneFolderBean selectedFolder;
    public int selectedPosition;
    /**
     * Passed to buildTitleWithCount for each row; they stay empty when the fragment has no
     * arguments.
     */
    private String allLabel = "";
    private String unassignedLabel = "";
    private int listType;

    public SelectFolderDialogFragment() {
    }

    /**
     * Stores the type in the arguments bundle so it survives fragment re-creation; onCreate reads
     * it back under the same "type" key.
     */
    public static SelectFolderDialogFragment newInstance(int type) {
        SelectFolderDialogFragment fragment = new SelectFolderDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments listType stays 0, so the sheet uses the primary data and both labels
        // stay empty.
        if (this.getArguments() != null) {
            this.listType = this.getArguments().getInt("type");
            this.allLabel = this.getString(AppResources5.StringRes.ty_lamp_smart_folder_all);
            this.unassignedLabel = this.getString(AppResources5.StringRes.ty_lamp_smart_folder_unassigned);
        }

    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources5.LayoutRes.fragment_select_folder_dialog_list_dialog, container, false);
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentActivity activity = this.requireActivity();
        ViewModelProvider.NewInstanceFactory factory = new ViewModelProvider.NewInstanceFactory();
        // Scoped to the activity rather than the fragment, so the posted selection stays readable
        // by other screens of the same activity after this sheet is dismissed.
        this.viewModel = (SceneFolderViewModel)((new ViewModelProvider(activity, factory)).get(SceneFolderViewModel.class));
        view.findViewById(AppResources5.IdRes.iv_multilevel_choose_close).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                ViewTrackerAgent.onClick(it);
                SelectFolderDialogFragment.this.dismiss();
            }
        });
        RecyclerView listView = (RecyclerView)view.findViewById(AppResources5.IdRes.list);
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 2);
        listView.setLayoutManager(layoutManager);
        // Starts empty; rows appear only once the folder LiveData delivers a list to
        // refreshSelection.
        this.adapter = new SelectFolderDialogFragment.FolderAdapter((List)(new ArrayList()));
        adapter.setItemClickListener(new Function3() {
            public Unit onFolderClicked(@NonNull SceneFolderBean item, int position, @NonNull View view) {
                // A tap on the row already selected skips every update and only dismisses the
                // sheet. Example: with selectedPosition 1, tapping row 3 clears row 1, marks row
                // 3, posts it and redraws rows 1 and 3.
                if (SelectFolderDialogFragment.this.selectedFolder == null
                        || position != SelectFolderDialogFragment.this.selectedPosition) {
                    if (SelectFolderDialogFragment.this.selectedFolder != null) {
                        SelectFolderDialogFragment.this.selectedFolder.setSelect(false);
                        // Payload 17 makes bindItemWithPayloads restyle the row only, without
                        // rebinding its text or click listener.
                        SelectFolderDialogFragment.this.adapter.notifyItemChanged(SelectFolderDialogFragment.this.selectedPosition, 17);
                    }

                    item.setSelect(true);
                    SelectFolderDialogFragment.this.selectedFolder = item;
                    SelectFolderDialogFragment.this.selectedPosition = position;
                    LiveData selectedLiveData;
                    if (SelectFolderDialogFragment.this.listType == TYPE_LINKAGE) {
                        selectedLiveData = SelectFolderDialogFragment.this.viewModel.getPrimarySelectedFolder();
                    } else {
                        selectedLiveData = (LiveData) SelectFolderDialogFragment.this.viewModel.getSecondarySelectedFolder();
                    }

                    ((MutableLiveData) selectedLiveData).postValue(item);
                    SelectFolderDialogFragment.this.adapter.notifyItemChanged(position, 17);
                }

                SelectFolderDialogFragment.this.dismiss();
                // Function3 is declared to return Unit; null is returned in its place and the
                // adapter ignores the result.
                return null;
            }

            // Entry point used by Function3 callers: casts the generic arguments and forwards them
            // to onFolderClicked.
            public Object invoke(Object item, Object position, Object view) {
                return this.onFolderClicked((SceneFolderBean) item, (Integer) position, (View) view);
            }
        });
        listView.setAdapter((RecyclerView.Adapter) this.adapter);
        if (this.listType == TYPE_LINKAGE) {
            // The observer is registered before the load call so the list produced by
            // loadPrimaryFolders is not missed, and it is tied to the view lifecycle so it stops
            // once the sheet's view is destroyed.
            this.viewModel.getPrimaryFolders().observe(this.getViewLifecycleOwner(), (Observer) (new Observer() {
                public final void onFoldersChanged(List<SceneFolderBean> folders) {
                    LiveData liveData = SelectFolderDialogFragment.this.viewModel.getPrimarySelectedFolder();
                    // Reads the current selection at the moment the list arrives, so a pick posted
                    // earlier is marked again when the list is rebuilt.
                    SceneFolderBean value = (SceneFolderBean)liveData.getValue();
                    SelectFolderDialogFragment.this.refreshSelection(folders, value);
                }

                public void onChanged(Object t) {
                    this.onFoldersChanged((List)t);
                }
            }));
            this.viewModel.loadPrimaryFolders();
        } else {
            // Same flow as the primary branch, using the secondary list and secondary selection.
            this.viewModel.getSecondaryFolders().observe(this.getViewLifecycleOwner(), (Observer) (new Observer() {
                public final void onFoldersChanged(List<SceneFolderBean> folders) {
                    LiveData liveData = SelectFolderDialogFragment.this.viewModel.getSecondarySelectedFolder();
                    SceneFolderBean value = (SceneFolderBean)liveData.getValue();
                    SelectFolderDialogFragment.this.refreshSelection(folders, value);
                }

                public void onChanged(Object t) {
                    this.onFoldersChanged((List)t);
                }
            }));
            this.viewModel.loadSecondaryFolders();
        }

    }

    /**
     * Marks the entry matching selectedFolder and records it in the selectedFolder and
     * selectedPosition fields, then replaces the adapter's items. When the list is null or empty
     * or nothing is selected, no entry is marked, yet the list is still handed to the adapter.
     */
    private final void refreshSelection(List<SceneFolderBean> list, SceneFolderBean selectedFolder) {
        if (list != null && list.size() != 0 && selectedFolder != null) {
            // A type flag of -1 maps to the first entry and -2 to the last, whatever the folder
            // id; any other flag is matched by id. Example: with five folders and flag -2, entry 4
            // is selected.
            if (-1 == selectedFolder.getTypeFlag()) {
                ((SceneFolderBean)list.get(0)).setSelect(true);
                this.selectedPosition = 0;
                this.selectedFolder = (SceneFolderBean)list.get(0);
            } else if (-2 == selectedFolder.getTypeFlag()) {
                SceneFolderBean lastFolder = (SceneFolderBean)list.get(list.size() - 1);
                lastFolder.setSelect(true);
                this.selectedPosition = list.size() - 1;
                this.selectedFolder = lastFolder;
            } else {
                String selectId = selectedFolder.getFolderId();
                int i = 0;
                int size = list.size();

                // The linear scan stops at the first id match; TextUtils.equals treats two null
                // ids as equal. If no id matches, nothing is marked and the earlier selectedFolder
                // and selectedPosition are kept.
                while(i < size) {
                    if (TextUtils.equals(selectId, ((SceneFolderBean)list.get(i)).getFolderId())) {
                        ((SceneFolderBean)list.get(i)).setSelect(true);
                        this.selectedPosition = i;
                        this.selectedFolder = (SceneFolderBean)list.get(i);
                        break;
                    }

                    ++i;
                }
            }
        }

        // Copies the entries into the adapter's own list and redraws every row, so later changes
        // to the caller's list do not alter the rows; the bean objects themselves are shared.
        this.adapter.setItems(list);
    }


    /**
     * Inner, not static, so it can read the fragment's labels and context.
     */
    class FolderAdapter extends RecyclerView.Adapter {
        /**
         * Final and owned by the adapter; setItems refills it in place instead of swapping the
         * reference.
         */
        private final List<SceneFolderBean> items;
        private Function3<SceneFolderBean, Integer, View, Unit> itemClickListener;

        FolderAdapter(List<SceneFolderBean> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((FolderViewHolder) holder, position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            bindItemWithPayloads((FolderViewHolder) holder, position, payloads);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createFolderViewHolder(parent, viewType);
        }

        public void setItemClickListener(@NonNull Function3<SceneFolderBean, Integer, View, Unit> itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public void setItems(@NonNull List<SceneFolderBean> items) {
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }

        @NonNull
        public FolderViewHolder createFolderViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new FolderViewHolder(inflater, parent);
        }

        public void bindItem(@NonNull FolderViewHolder viewHolder, int position) {
            SceneFolderBean item = (SceneFolderBean)this.items.get(position);
            viewHolder.nameView.setText(ManualAndSmartFolderHeadFragment.buildTitleWithCount(item, allLabel, unassignedLabel));
            if (this.itemClickListener != null) {
                // A fresh listener is set on every bind; it reads getAdapterPosition at click
                // time, so a recycled or moved holder reports the row it currently shows.
                viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View it) {
                        ViewTrackerAgent.onClick(it);
                        int adapterPosition = viewHolder.getAdapterPosition();
                        itemClickListener.invoke(FolderAdapter.this.items.get(adapterPosition), adapterPosition, it);
                    }
                });
            }

            // Style follows the bean's selected flag, which the click handler and refreshSelection
            // set.
            applyItemStyle(viewHolder, position);
        }

        private void applyItemStyle(FolderViewHolder viewHolder, int position) {
            if (!this.items.get(position).isSelect()) {
                viewHolder.nameView.setTextColor(-16777216);
                viewHolder.nameView.setBackground(getContext().getResources()
                        .getDrawable(AppResources5.DrawableRes.scene_folder_dialog_item_unselect_bg));
            } else {
                viewHolder.nameView.setTextColor(-13145875);
                viewHolder.nameView.setBackground(getContext().getResources()
                        .getDrawable(AppResources5.DrawableRes.scene_folder_dialog_item_select_bg));
            }
        }

        /**
         * With no payloads the base class forwards to the two-argument onBindViewHolder, which
         * runs a full bindItem; payload 17 only reapplies the selected or unselected style, and
         * any other payload leaves the row as it is.
         */
        public void bindItemWithPayloads(@NonNull FolderViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else if (payloads.get(0) instanceof Integer && 17 == (Integer) payloads.get(0)) {
                this.applyItemStyle(holder, position);
            }
        }

        public int getItemCount() {
            return this.items == null ? 0 : this.items.size();
        }
    }

    class FolderViewHolder extends RecyclerView.ViewHolder {
        final FolderTextView nameView;

        FolderViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            // Each row is inflated from the item layout, and its FolderTextView is kept for
            // binding.
            super(inflater.inflate(AppResources5.LayoutRes.fragment_select_folder_dialog_list_dialog_item, parent, false));
            this.nameView = (FolderTextView)this.itemView.findViewById(AppResources5.IdRes.text);
        }
    }
}
