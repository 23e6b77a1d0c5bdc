/*
 * getView builds the widget's view for a context, and the other calls then change how that same
 * view lists and selects rows.
 */
package com.tuya.smart.transfer.lighting.api;

import android.content.Context;
import android.view.View;

/** A client list whose rows can be chosen. */
public interface IClientListChooseWidget {
    View getView(Context context);

    void setEditMode(boolean showOffline);

    void exitEditMode();

    void enableChooseMode();

    void refreshData();
}
