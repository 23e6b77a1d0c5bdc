/*
 * Removes the stored user through the user SDK's UserManager singleton.
 */
package unnamed;

import com.tuya.sdk.user_b.UserManager;

/** The signed-in user's session. */
public final class SessionUtil {
    private SessionUtil() {
    }

    /** Forgets the signed-in user, so the next start asks for a sign-in. */
    public static void clearSession() {
        UserManager.getInstance().removeUser();
    }
}
