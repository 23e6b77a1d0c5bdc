/*
 * On sign-out, resets the family service's current family to id 0 with a null bean; when no such
 * service is registered, the call does nothing.
 */
package unnamed;

import android.app.Application;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

/** App-wide state tied to the signed-in user. */
public final class ContextUtil {
    private ContextUtil() {
    }

    /** After a sign-out no project is current any more. */
    public static void onLogout(Application application) {
        AbsFamilyService familyService = ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        if (familyService != null) {
            familyService.setCurrentFamily(0, null);
        }
    }
}
