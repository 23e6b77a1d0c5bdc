/*
 * Creates the delete widget as a LightingClientListWidget running in NORMAL_DELETE mode.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.transfer.lighting.api.IClientListDeleteWidget;
import com.tuya.smart.transfer.lighting.bean.Mode;

public final class DeleteWidgetFactory {
  public static IClientListDeleteWidget createDeleteWidget(Context context) {
    return new LightingClientListWidget(context, Mode.NORMAL_DELETE);
  }
}
