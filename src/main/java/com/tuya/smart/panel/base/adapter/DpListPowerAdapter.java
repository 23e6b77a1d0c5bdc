/*
 * Shows a list of DpPowerBean rows in a RecyclerView, each with a name and an editable decimal
 * value, and writes each edit back into the bean it belongs to. setDpPowerBeans refills the
 * internal list and redraws. For each row, bindViewHolder fills the views from the bean, then
 * installs an input filter and a text watcher that store the typed text into the bean at that
 * row's position. The shared changed flag and the beans returned by getDisplayBeans are how
 * callers read the result of editing.
 */
package com.tuya.smart.panel.base.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.panel.base.bean.DpPowerBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.MicroContext;
import unnamed.PanelR;

public class DpListPowerAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * The adapter owns this list; setDpPowerBeans clears and refills it in place, so the reference
     * stays the same and getItemCount reads its size.
     */
    private final ArrayList<DpPowerBean> dpPowerBeans;
    /**
     * Each edit overwrites this flag, so it only tells whether the most recently edited row's new
     * text differs from what its bean held just before that edit.
     */
    private boolean changed = false;
    /**
     * Assigned on every inflate, so it holds the most recently created holder, not the one for any
     * particular position.
     */
    private PowerViewHolder lastHolder;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((PowerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public interface ChangePowerListener {

    }

    /**
     * Starts as a separate empty list, but after setDpPowerBeans it is the same object as
     * dpPowerBeans, so getDisplayBeans hands out the very beans the watchers mutate.
     */
    private ArrayList<DpPowerBean> displayBeans;

    private ChangePowerListener listener;

    public DpListPowerAdapter(Context context) {
        this.context = context;
        this.dpPowerBeans = new ArrayList<>();
        this.displayBeans = new ArrayList<>();
    }

    /**
     * Copies the caller's elements into the owned list rather than keeping the caller's list, but
     * the beans themselves are shared, so edits in the rows also change the caller's bean objects.
     */
    public void setDpPowerBeans(List<DpPowerBean> dpPowerBeans) {
        this.dpPowerBeans.clear();
        if (this.dpPowerBeans != null) {
            this.dpPowerBeans.addAll(dpPowerBeans);
        }
        this.displayBeans = this.dpPowerBeans;
        notifyDataSetChanged();
    }

    public ArrayList<DpPowerBean> getDisplayBeans() {
        return displayBeans;
    }

    public void setChangePowerListener(ChangePowerListener listeners) {
        this.listener = listeners;
    }

    public boolean isChanged() {
        return changed;
    }

    public PowerViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(PanelR.layout.panel_recycler_item_dp_power, parent, false);
        lastHolder = new PowerViewHolder(inflate);
        return lastHolder;
    }


    /**
     * Every bind replaces the row's filter and watcher. The watcher captures position as a final
     * value, so its writes go to the bean at the index the row had when it was bound.
     */
    public void bindViewHolder(final PowerViewHolder holder, final int position) {
        // Detach the watcher left from this holder's previous row first; otherwise the setText in
        // bindBean would fire it and overwrite the previous row's bean with this row's value.
        if (holder.valueWatcher != null) {
            holder.valueEdit.removeTextChangedListener(holder.valueWatcher);
        }
        // With an empty list nothing is bound and the holder keeps whatever it showed before.
        if (dpPowerBeans != null && dpPowerBeans.size() > 0) {
            holder.bindBean(dpPowerBeans.get(position));
        }

        // Turns a first "." or "0" into "0." and trims input after the point once the text already has decimal digits
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                if (("").equals(source.toString())) {
                    return null;
                }
                String temp = dest.toString();
                if (".".equals(source.toString()) && TextUtils.isEmpty(temp)) {
                    return "0.";
                }
                if ("0".equals(source.toString()) && TextUtils.isEmpty(temp)) {
                    return "0.";
                }
                String[] split = temp.split("\\.");
                // Only input typed after an existing point with digits behind it is cut. Example:
                // dest "1.2", typing "3" at index 3 gives split ["1","2"], 3 > 1, diff 1, and
                // subSequence(0, max(0, 0)) returns "", so the key is rejected. For dest "1."
                // split yields just ["1"], so the first decimal digit passes.
                if (split.length > 1 && dstart > temp.indexOf(".")) {
                    // This equals the number of digits already after the point.
                    int diff = (split[1].length() + 1) - 1;
                    if (diff > 0) {
                        return source.subSequence(start, Math.max(start, end - diff));
                    }
                }
                return null;
            }
        };

        holder.valueEdit.setFilters(new InputFilter[]{inputFilter});
        holder.valueEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                holder.valueEdit.setCursorVisible(true);
            }
        });

        // Brings up a numeric keyboard that allows a decimal point; the filter above then limits
        // where digits can go.
        holder.valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        holder.valueWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field shows the hint in the exit-title colour, and non-empty text uses
                // the image-title colour; both branches use the same mg_11 size.
                if (s.length() == 0) {
                    holder.valueEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, MicroContext.getApplication().getResources().getDimension(PanelR.dimen.mg_11));
                    holder.valueEdit.setTextColor(MicroContext.getApplication().getResources().getColor(PanelR.color.edit_exit_title));
                    holder.valueEdit.setHint(MicroContext.getApplication().getResources().getString(PanelR.string.ty_bl_enter_please));
                } else {
                    holder.valueEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, MicroContext.getApplication().getResources().getDimension(PanelR.dimen.mg_11));
                    holder.valueEdit.setTextColor(MicroContext.getApplication().getResources().getColor(PanelR.color.edit_image_title));
                }
            }

            @Override
            public void afterTextChanged(Editable et) {
                if (et.length() == 0) {
                    holder.valueEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, MicroContext.getApplication().getResources().getDimension(PanelR.dimen.mg_11));
                    holder.valueEdit.setTextColor(MicroContext.getApplication().getResources().getColor(PanelR.color.edit_exit_title));
                    holder.valueEdit.setHint(MicroContext.getApplication().getResources().getString(PanelR.string.ty_bl_enter_please));
                } else {
                    holder.valueEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, MicroContext.getApplication().getResources().getDimension(PanelR.dimen.mg_11));
                    holder.valueEdit.setTextColor(MicroContext.getApplication().getResources().getColor(PanelR.color.edit_image_title));
                }
                // Read the field again, not the Editable, so the value stored is exactly what the
                // view now shows.
                String dpPower = holder.valueEdit.getText().toString();
                if (displayBeans != null && displayBeans.size() > 0) {
                    DpPowerBean powerBean = displayBeans.get(position);
                    // Compare before the write below, so changed reflects the bean's value from
                    // before this edit.
                    if (!TextUtils.equals(powerBean.getDpPower(), dpPower)) {
                        changed = true;
                    } else {
                        changed = false;
                    }
                    // Clearing the field stores "0" instead of an empty string, so the bean always
                    // holds some value once it has been edited.
                    if (TextUtils.isEmpty(dpPower)) {
                        powerBean.setDpPower("0");
                    } else {
                        powerBean.setDpPower(dpPower);
                    }
                }

            }
        };
        holder.valueEdit.addTextChangedListener(holder.valueWatcher);
    }

    @Override
    public int getItemCount() {
        // Counts the owned list, which is the same list the watchers index into after
        // setDpPowerBeans.
        return dpPowerBeans.size();
    }


    /**
     * Holds a row's name label and value field, plus the watcher currently attached to that field,
     * so the next bind can detach it.
     */
    public static class PowerViewHolder extends DevInfoAdapter.BaseViewHolder {
        private final TextView nameView;
        private final LinearLayout container;
        private final EditText valueEdit;
        private TextWatcher valueWatcher;

        public PowerViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(PanelR.id.dp_power_item_dp_name_tv);
            container = itemView.findViewById(PanelR.id.dp_power_ll);
            valueEdit = itemView.findViewById(PanelR.id.dp_power_et);
        }

        /**
         * A null bean leaves the views as they were.
         */
        public void bindBean(DpPowerBean bean) {
            if (bean != null) {
                nameView.setText(bean.getDpName());

                // For an empty value the field is cleared and styled with the ts_10 size and the
                // hint. A non-empty value only changes the colour, so the text size stays whatever
                // the view last had.
                if (TextUtils.isEmpty(bean.getDpPower())) {
                    valueEdit.setText("");
                    valueEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, MicroContext.getApplication().getResources().getDimension(PanelR.dimen.ts_10));
                    valueEdit.setTextColor(MicroContext.getApplication().getResources().getColor(PanelR.color.edit_exit_title));
                    valueEdit.setHint(MicroContext.getApplication().getResources().getString(PanelR.string.ty_bl_enter_please));
                } else {
                    valueEdit.setTextColor(MicroContext.getApplication().getResources().getColor(PanelR.color.edit_image_title));
                    valueEdit.setText(bean.getDpPower());
                }

            }
        }
    }
}
