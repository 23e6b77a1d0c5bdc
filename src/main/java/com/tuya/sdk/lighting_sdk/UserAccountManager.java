/*
 * Wraps account and permission requests made through UserAccountBusiness, turning each
 * Business.ResultListener outcome into an ITuyaResultCallback call that carries the error code and
 * message on failure or the payload on success. The user and lighting-permission plugins are
 * looked up through PluginManager once, when an instance is built. Permission results feed the
 * permissions plugin cache, while user-detail and company-name results are written back into the
 * user held by the user plugin and saved there. Callers may pass a null callback: every method
 * checks it before use, and most success side effects still run without one.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.user.bean.KeyBean;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightingPermissionsPlugin;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.lighting.sdk.bean.UserPermissionBean;
import com.tuya.smart.lighting.sdk.bean.UserPermissionData;
import com.tuya.smart.lighting.sdk.bean.account.LightingUserDetailBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;
import com.tuya.smart.lighting.user.observer.LightingUserInfoObserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class UserAccountManager {

    public final UserAccountBusiness userApi = new UserAccountBusiness();

    /**
     * Resolved once at construction; the permission helpers below check it for null before each
     * use.
     */
    public final ITuyaUserPlugin userPlugin = PluginManager.service(ITuyaUserPlugin.class);

    public final ILightingPermissionsPlugin permissionsPlugin = PluginManager.service(ILightingPermissionsPlugin.class);

    public ILightingPermissionsPlugin getPermissionsPlugin() {
        return permissionsPlugin;
    }

    public ITuyaUserPlugin getUserPlugin() {
        return userPlugin;
    }

    public UserAccountBusiness getUserApi() {
        return userApi;
    }

    /**
     * Marks the cached permissions as errored rather than storing an empty set, and does nothing
     * when no permissions plugin was resolved.
     */
    public void clearPermissionCache() {
        if (getPermissionsPlugin() != null) {
            getPermissionsPlugin().getUserPermissions().setCacheError();
        }
    }

    /**
     * Expects non-null data. Resource codes are gathered into a set, so duplicates collapse:
     * resources with codes A, B, A cache {A, B}. The cache is replaced only when a resource list
     * is present, but the main-account flag is set either way.
     */
    public void cachePermissions(UserPermissionData data) {
        if (data.getResources() != null) {
            HashSet<String> permissions = new HashSet<>();
            for (UserPermissionBean bizPermission : data.getResources()) {
                permissions.add(bizPermission.getResourceCode());
            }
            if (getPermissionsPlugin() != null) {
                getPermissionsPlugin().getUserPermissions().setCache(permissions);
            }
        }
        if (getPermissionsPlugin() != null) {
            getPermissionsPlugin().getUserPermissions().setUserAccount(data.isMainAccount());
        }
    }

    /**
     * Forwards the project validation result unchanged; nothing is cached or saved.
     */
    public void queryAlertInfo(ITuyaResultCallback<ValidateAlertInfoBean> callback) {
        getUserApi().validateProject(new Business.ResultListener<ValidateAlertInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ValidateAlertInfoBean alertInfoBean, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ValidateAlertInfoBean alertInfoBean, String apiName) {
                if (callback != null) {
                    callback.onSuccess(alertInfoBean);
                }
            }
        });
    }

    public void fetchUserPermissions(ITuyaResultCallback<UserPermissionData> callback) {
        getUserApi().getUserPermissions(new Business.ResultListener<UserPermissionData>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, UserPermissionData bizPermissionData, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                // Runs after the callback, so the caller is told of the error before the cache is
                // marked errored.
                clearPermissionCache();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, UserPermissionData bizPermissionData, String apiName) {
                // A null payload leaves the existing cache untouched but is still passed on to the
                // callback as the success value.
                if (bizPermissionData != null) {
                    cachePermissions(bizPermissionData);
                }
                if (callback != null) {
                    callback.onSuccess(bizPermissionData);
                }
            }
        });
    }

    /**
     * The callback is untyped; on success it receives the server's Boolean result.
     */
    public void withdrawAccount(String key, ITuyaResultCallback callback) {
        getUserApi().withdrawAccount(key, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean isOk, String s) {
                if (callback != null) {
                    callback.onSuccess(isOk);
                }
            }
        });
    }

    /**
     * On a true result the new name is also stored locally under the companyName extra, so it
     * shows without a fresh fetch of the user detail.
     */
    public void updateCompanyName(String name, ITuyaResultCallback<Boolean> callback) {
        getUserApi().updateCompanyName(name, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean isOk, String s) {
                if (callback != null) {
                    callback.onSuccess(isOk);
                    // The local update sits inside the callback check, so it runs only when a
                    // callback was given and the server answered true; unboxing isOk requires a
                    // non-null result.
                    if (isOk && getUserPlugin() != null) {
                        User user = getUserPlugin().getUserInstance().getUser();
                        if (user != null) {
                            user.getExtras().put("companyName", name);
                        }
                        // saveUser is reached even when getUser returned null, because only the
                        // extras write is guarded.
                        getUserPlugin().getUserInstance().saveUser(user);
                    }
                }
            }
        });
    }

    /**
     * 获取校验密码后的key
     */
    public void fetchEncryptKey(String password, ITuyaResultCallback<String> callback) {
        // Only this MD5 digest in Base64 form, not the password itself, is handed to
        // checkPassword.
        String md5AsBase64 = MD5Util.md5AsBase64(password);
        getUserApi().checkPassword(md5AsBase64, new Business.ResultListener<KeyBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, KeyBean keyBean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, KeyBean keyBean, String s) {
                if (callback != null) {
                    // Passes on just the key string from the returned KeyBean, not the whole bean.
                    callback.onSuccess(keyBean.getKey());
                }
            }
        });
    }


    /**
     * Same flow as queryAlertInfo, but the validation is scoped to a single device id.
     */
    public void queryAlertInfoById(long deviceId, ITuyaResultCallback<ValidateAlertInfoBean> callback) {
        getUserApi().validateDevice(deviceId, new Business.ResultListener<ValidateAlertInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ValidateAlertInfoBean defaultDomainBean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ValidateAlertInfoBean resultList, String s) {
                if (callback != null) {
                    callback.onSuccess(resultList);
                }
            }
        });
    }

    public void fetchUserDetail(ITuyaResultCallback<LightingUserDetailBean> callback) {
        getUserApi().getUserDetail(new Business.ResultListener<LightingUserDetailBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, LightingUserDetailBean bizDetail, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, LightingUserDetailBean bizDetail, String apiName) {
                // Saving happens before the callback fires, so a callback that reads the stored
                // user already sees the new values.
                saveUserDetail(bizDetail);
                if (callback != null) {
                    callback.onSuccess(bizDetail);
                }
            }
        });
    }

    /**
     * Copies the fetched profile onto the stored user and saves it. It returns early without
     * saving or notifying when no user is held, and any extras beyond the four keys written here
     * are kept.
     */
    public void saveUserDetail(LightingUserDetailBean userDetailBean) {
        User originUser = getUserPlugin().getUserInstance().getUser();
        if (originUser == null) {
            return;
        }
        originUser.setEmail(userDetailBean.email);
        originUser.setUsername(userDetailBean.username);
        originUser.setMobile(userDetailBean.mobile);
        originUser.setNickName(userDetailBean.nickname);

        Map<String, Object> exts = originUser.getExtras();
        // A user without an extras map gets a new one, which setExtras then attaches before
        // saving.
        if (exts == null) {
            exts = new HashMap<>();
        }
        exts.put("companyName", userDetailBean.companyName);
        exts.put("roleName", userDetailBean.roleName);
        exts.put("canEditCompanyName", userDetailBean.canEditCompanyName);
        // The detail's hasComboEntry value is stored under the key canShowComboItem, so readers of
        // the extras must use that key.
        exts.put("canShowComboItem", userDetailBean.hasComboEntry);
        originUser.setExtras(exts);
        originUser.setHeadPic(userDetailBean.headPic);
        getUserPlugin().getUserInstance().saveUser(originUser);
        // Observers are told of success only after saveUser has returned.
        LightingUserInfoObserver.getInstance().saveSuccess();
    }


}
