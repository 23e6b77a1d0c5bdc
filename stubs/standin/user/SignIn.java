// Stand-in for the platform's sign-in (not rebuilt): holds the signed-in user so that calls needing a session run.
package standin.user;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.android.user.api.IUserStorage;
import com.tuya.smart.android.user.bean.User;

import standin.cloud.Cloud;

/**
 * The app's start calls {@link #signInFromSeed()} (after Cloud.get().loadSeed()) to sign in the first row of the
 * cloud's "users" table, with its role and plan row flag; a row without a session id gets a fresh one. {@link #STORAGE} is the user SDK's storage
 * (TuyaSmartNetWork.mSdk): saving a user there signs it in, removing it signs out.
 */
public final class SignIn {

    private static User user;

    public static final IUserStorage STORAGE = new IUserStorage() {
        @Override
        public User load() {
            return current();
        }

        @Override
        public boolean store(User newUser) {
            signIn(newUser);
            return true;
        }

        @Override
        public boolean remove() {
            signOut();
            return true;
        }
    };

    private static final IBaseUser BASE_USER = new IBaseUser() {
        @Override
        public String getPartnerIdentity() {
            User u = current();
            return u == null ? null : u.getPartnerIdentity();
        }

        @Override
        public String getUid() {
            User u = current();
            return u == null ? null : u.getUid();
        }
    };

    private SignIn() {
    }

    /** Signs in the first user of the cloud's "users" table (rows shaped as the User bean's JSON fields). */
    public static User signInFromSeed() {
        JSONArray users = Cloud.get().table("users");
        if (users.isEmpty()) {
            throw new IllegalStateException("the cloud seed has no row in table users");
        }
        JSONObject row = users.getJSONObject(0);
        User seeded = row.toJavaObject(User.class);
        // The role and the plan row flag, as the user-detail answer stores them.
        seeded.getExtras().put("roleName", row.getString("roleName"));
        seeded.getExtras().put("canShowComboItem", row.getBooleanValue("hasComboEntry"));
        if (TextUtils.isEmpty(seeded.getSid())) {
            seeded.setSid("sid" + Cloud.get().nextId());
        }
        signIn(seeded);
        return seeded;
    }

    public static synchronized void signIn(User newUser) {
        user = newUser == null ? null : (User) newUser.clone();
        PluginManager.registerService(IBaseUser.class, BASE_USER);
    }

    public static synchronized void signOut() {
        user = null;
    }

    /** A copy of the signed-in user, or null. */
    public static synchronized User current() {
        return user == null ? null : (User) user.clone();
    }

    /** Signed in while a user with a uid and a session id is held. */
    public static synchronized boolean isSignedIn() {
        return user != null && !TextUtils.isEmpty(user.getUid()) && !TextUtils.isEmpty(user.getSid());
    }

}
