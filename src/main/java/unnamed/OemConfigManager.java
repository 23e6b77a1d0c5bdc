/*
 * Reads OEM configuration booleans and strings under the "oem:config" path from a
 * TangramApiService, falling back to the caller's default. The service is found through
 * MicroContext, looked up lazily and cached in an AtomicReference. A boolean resource can switch
 * the lookup off entirely, in which case callers always get their defaults.
 */
package unnamed;

import android.app.Application;

import com.tuya.smart.tuyatangramapi.TangramApiService;

import java.util.concurrent.atomic.AtomicReference;

/**
 * oem 管理类
 */

public final class OemConfigManager {

    private static AtomicReference<TangramApiService> tangramService = new AtomicReference<>();

    public static TangramApiService getTangramService() {
        // A missing service is not cached, so the lookup repeats on later calls; compareAndSet
        // keeps whichever service was stored first if two threads race.
        if (tangramService.get() == null) {
            TangramApiService apiService = (TangramApiService) MicroContext.getServiceManager().findService(TangramApiService.class.getName());
            if (apiService != null) {
                tangramService.compareAndSet(null, apiService);
            }
        }
        return tangramService.get();
    }

    public static boolean getOemBoolean(String key, boolean value) {
        if (!isDynamicUpdateClosed()) {
            TangramApiService tangramService = getTangramService();
            if(tangramService != null) {
                // Values are not cached here; each call queries the service again.
                return tangramService.path("oem:config").valueBoolean(key, value);
            }
        }
        return value;
    }

    public static String getOemString(String key, String value) {
        if (!isDynamicUpdateClosed()) {
            TangramApiService tangramService = getTangramService();
            if(tangramService != null) {
                return tangramService.path("oem:config").valueString(key, value);
            }
        }
        return value;
    }

    /**
     * With no application, or with any exception while reading the resource, the result stays
     * false and dynamic values remain enabled.
     */
    private static boolean isDynamicUpdateClosed() {
        boolean re = false;
        Application application = MicroContext.getApplication();
        if (application != null) {
            try {
                re = application.getResources().getBoolean(OemResourceIds.IntegerResources.close_oem_config_dynamic_update);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return re;
    }
}
