/*
 * Gates three inherited actions, a(ISuccessCallback), e() and b(), on the identity cache holding
 * GROUP_SUB_EDIT; without that code each call returns without reaching the parent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuyasmart.stencil.global.model.ISuccessCallback;

public class GroupSubEditPresenter extends  BasePanelMorePresenter {

    public GroupSubEditPresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
    }

    /**
     * Subclasses that do not override this, such as GroupPackMorePresenter's rename item, get the
     * same gate.
     */
    @Override
    protected void a(ISuccessCallback successCallback) {
        if (IdentityCacheManager.getInstance().isContainsCode("GROUP_SUB_EDIT")) {
            super.a(successCallback);
        }
    }

    @Override
    protected void e() {
        if (IdentityCacheManager.getInstance().isContainsCode("GROUP_SUB_EDIT")) {
            super.e();
        }
    }

    @Override
    protected void b() {
        if (IdentityCacheManager.getInstance().isContainsCode("GROUP_SUB_EDIT")) {
            super.b();
        }
    }

}
