// Stand-in for the platform SDK's PluginManager: the service locator that hands out SDK plugins by interface.
package com.tuya.sdk.core;

import com.tuya.smart.interior.log.ITuyaLogPlugin;
import com.tuya.smart.interior.log.TuyaLogPlugin;
import com.tuya.smart.sdk.TuyaBaseSdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's start registers each plugin under the interface its callers ask for; service() answers null
 * for an interface nothing registered, as the callers expect. A component service is initialised with the
 * application set through TuyaBaseSdk/TuyaSdk when it is registered. The platform's own log plugin is served
 * from the start; the sign-in stand-in registers IBaseUser when a user signs in.
 */
public final class PluginManager {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    static {
        SERVICES.put(ITuyaLogPlugin.class, new TuyaLogPlugin());
    }

    private PluginManager() {
    }

    public static <T> void registerService(Class<T> type, T impl) {
        SERVICES.put(type, impl);
        if (impl instanceof AbstractComponentService) {
            AbstractComponentService component = (AbstractComponentService) impl;
            component.dependencies();
            component.init(TuyaBaseSdk.getApplication());
        }
    }

    public static <T> T service(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }
}
