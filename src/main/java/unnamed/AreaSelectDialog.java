/*
 * Flattens the area tree into a plain ListView, building two parallel lists: the areas in
 * depth-first order, and their names indented by four spaces per level. A tapped row finds its
 * area at the same position, tells the item listener first, then confirms the area to the choose
 * listener when that is allowed. Several setters are alternative names that all lead to one
 * implementation.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.multileveldialog.api.OnMultiDeviceItemClickListener;
import com.tuya.smart.multileveldialog.api.OnMultiLevelChooseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses an area of the project: every area and, indented below it, its sub-areas. A tap
 * confirms that area to the listener; closing the dialog cancels.
 */
public class AreaSelectDialog extends Dialog {

    private boolean selectable = true;
    private OnMultiDeviceItemClickListener itemClickListener;
    private boolean checkable;
    private boolean searchEnabled = true;

    public AreaSelectDialog(Context activity, List<SimpleAreaBean> areas, int deviceCount, long selectedAreaId,
                            boolean showAll, boolean showDeviceCount, OnMultiLevelChooseListener listener) {
        super(activity);
        // flat and names stay index-aligned because addLevel always appends to both together; the
        // click handler relies on this to turn a row position into its area.
        final List<SimpleAreaBean> flat = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        addLevel(areas, "", flat, names);
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            SimpleAreaBean area = flat.get(position);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(area);
            }
            // With selectable true any tapped area is confirmed; otherwise only an area whose
            // sub-area list is null or empty is, and a tap on a parent reaches only the item
            // listener.
            if (selectable || area.getAreas() == null || area.getAreas().isEmpty()) {
                listener.onVerify(area);
            }
        });
        // onCancel is reported only when the dialog is cancelled, not when it is dismissed.
        setOnCancelListener(dialog -> listener.onCancel());
        setContentView(listView);
    }

    /** With false, only areas without sub-areas can be chosen. */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /** The title and, below it, the line that names the choice. */
    public void setTitles(String title, String subtitle) {
        // A null subtitle gives the title alone; otherwise the two are joined on separate lines.
        setTitle(subtitle == null ? title : title + "\n" + subtitle);
    }

    public void setTitle(String title, String subtitle) {
        setTitles(title, subtitle);
    }

    public void setTitleAndButton(String title, String button) {
        setTitles(title, button);
    }

    /** Told of each tapped row before the choice is confirmed. */
    public void setOnItemClickListener(OnMultiDeviceItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnMultiDeviceItemClickListener(OnMultiDeviceItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public void setItemClickListener(OnMultiDeviceItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    /** Rows with check marks; this list confirms one area per tap either way. */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setMultiSelect(boolean multiSelect) {
        setCheckable(multiSelect);
    }

    /** The list has no search field; the flag is kept for callers that ask. */
    public void setSearchEnabled(boolean enabled) {
        searchEnabled = enabled;
    }

    /** Whether device counts are listed with the areas; this list shows names only. */
    public void setContentDevices(boolean showDevices) {
    }

    /**
     * Depth-first: each area is followed at once by all its descendants, each level indented four
     * more spaces, so area A with child B gives the rows "A" and "    B". A null list at any level
     * adds nothing.
     */
    private static void addLevel(List<SimpleAreaBean> areas, String indent, List<SimpleAreaBean> flat, List<String> names) {
        if (areas == null) {
            return;
        }
        for (SimpleAreaBean area : areas) {
            flat.add(area);
            names.add(indent + area.getName());
            addLevel(area.getAreas(), indent + "    ", flat, names);
        }
    }
}
