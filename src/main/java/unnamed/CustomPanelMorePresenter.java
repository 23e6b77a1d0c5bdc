/*
 * Passes context, intent and view straight to PanelMorePresenter and adds no behaviour of its own.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;

/**
 * A "more" page presenter that a panel brings itself; the lighting "more" pages keep such a
 * presenter instead of putting their own permission-checked one in its place.
 */
public class CustomPanelMorePresenter extends PanelMorePresenter {
    public CustomPanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
    }
}
