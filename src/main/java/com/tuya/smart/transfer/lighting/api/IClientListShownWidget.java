/*
 * getView builds the list's view, and the other two calls turn off the label chips or turn on name
 * editing in it.
 */
package com.tuya.smart.transfer.lighting.api;

import android.content.Context;
import android.view.View;

/** A client list that shows devices by category. */
public interface IClientListShownWidget {
    View getView(Context context);

    void hideLabels();

    void enableNameEdit();
}
