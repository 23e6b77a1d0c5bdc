package unnamed;

import android.app.Activity;
import android.app.Dialog;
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
    private OnMultiDeviceItemClickListener itemClickListener;
    private boolean searchEnabled = true;

    public AreaSelectDialog(Activity activity, List<SimpleAreaBean> areas, int deviceCount, long selectedAreaId,
                            boolean showAll, boolean showDeviceCount, OnMultiLevelChooseListener listener) {
        super(activity);
        final List<SimpleAreaBean> flat = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        addLevel(areas, "", flat, names);
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(flat.get(position));
            }
            listener.onVerify(flat.get(position));
        });
        setOnCancelListener(dialog -> listener.onCancel());
        setContentView(listView);
    }

    /** Told of each tapped area before it is confirmed. */
    public void setOnItemClickListener(OnMultiDeviceItemClickListener listener) {
        itemClickListener = listener;
    }

    /** The list has no search field; the flag is kept for callers that ask. */
    public void setSearchEnabled(boolean enabled) {
        searchEnabled = enabled;
    }

    /** A title with a line under it. */
    public void setTitle(String title, String subtitle) {
        setTitle(subtitle == null || subtitle.isEmpty() ? title : title + "\n" + subtitle);
    }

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
