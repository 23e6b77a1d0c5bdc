/*
 * Gates two inherited actions, g() and h(), on the identity cache holding the DEVICE_SUB_INFO_EDIT
 * code; without it each override returns without calling the parent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.panel.base.presenter.DevPanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;

public class DeviceSubInfoEditPresenter extends DevPanelMorePresenter {

    public DeviceSubInfoEditPresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
    }

    @Override
    public void g() {
        // The cache is queried on every call, so the check reflects the codes held at that moment.
        if (IdentityCacheManager.getInstance().isContainsCode("DEVICE_SUB_INFO_EDIT")) {
            super.g();
        }
    }
    
    @Override
    public void h() {
        if (IdentityCacheManager.getInstance().isContainsCode("DEVICE_SUB_INFO_EDIT")) {
            super.h();
        }
    }
}
