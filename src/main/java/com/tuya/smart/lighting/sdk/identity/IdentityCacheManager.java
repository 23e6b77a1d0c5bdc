package com.tuya.smart.lighting.sdk.identity;

import com.tuya.smart.lighting.sdk.api.ILightingPermissions;
import com.tuya.smart.lighting.sdk.api.IPermissionsLoadOver;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the user's permission codes once they are fetched. A load ends with setUserAccount (after
 * setCache with the codes, even none) or with setCacheError; each end tells the registered listeners.
 */
public final class IdentityCacheManager implements ILightingPermissions {
    private static final IdentityCacheManager INSTANCE = new IdentityCacheManager();

    private final List<IPermissionsLoadOver> listeners = new CopyOnWriteArrayList<>();
    private volatile Set<String> codes = new HashSet<>();
    private volatile boolean mainAccount;
    private volatile boolean loaded;

    private IdentityCacheManager() {
    }

    public static IdentityCacheManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void setCache(HashSet<String> codes) {
        this.codes = new HashSet<>(codes);
    }

    @Override
    public void setCacheError() {
        codes = new HashSet<>();
        loaded = false;
        for (IPermissionsLoadOver listener : listeners) {
            listener.onPermissionsFailed();
        }
    }

    @Override
    public void setUserAccount(boolean mainAccount) {
        this.mainAccount = mainAccount;
        loaded = true;
        for (IPermissionsLoadOver listener : listeners) {
            listener.onPermissionsSuccess();
        }
    }

    @Override
    public boolean isContainsCode(String code) {
        return code != null && codes.contains(code);
    }

    /**
     * A listener registered after the codes were loaded is told at once.
     */
    @Override
    public void registerProjectPermissions(long projectId, IPermissionsLoadOver listener) {
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (loaded) {
            listener.onPermissionsSuccess();
        }
    }

    @Override
    public void unRegisterProjectPermissions(long projectId, IPermissionsLoadOver listener) {
        listeners.remove(listener);
    }
}
