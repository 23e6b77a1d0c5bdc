// Stand-in wiring: registers the platform plugin stand-ins of the device stand-in with the PluginManager stand-in.
package standin.device;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.api.ITuyaLightingExecuteManager;
import com.tuya.smart.home.sdk.api.ITuyaLightingScene;
import com.tuya.smart.home.sdk.api.ITuyaLightingSceneManager;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.api.ITuyaMqttPlugin;
import com.tuya.smart.interior.api.ITuyaScenePlugin;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.interior.api.TuyaBlueMeshPluginStandIn;
import com.tuya.smart.interior.api.TuyaDevicePluginStandIn;
import com.tuya.smart.interior.api.TuyaGroupPluginStandIn;
import com.tuya.smart.interior.api.TuyaHardwarePluginStandIn;
import com.tuya.smart.interior.api.TuyaHomePluginStandIn;
import com.tuya.smart.interior.api.TuyaMqttPluginStandIn;
import com.tuya.smart.interior.api.TuyaScenePluginStandIn;
import com.tuya.smart.interior.api.TuyaUserPluginStandIn;
import com.tuya.smart.sdk.api.area.ITuyaLightingAreaCacheDisposeManager;
import com.tuya.smart.sdk.api.cache.ITuyaCachePlugin;
import com.tuya.smart.sdk.api.cache.TuyaCachePluginStandIn;

import java.util.function.Function;

/**
 * The app's start calls {@link #registerAll} once, after Cloud.get().loadSeed(), handing in the SDK's own
 * caches and scene classes (com.tuya.sdk.home: TuyaHomeRelationCacheManager.getInstance(),
 * AreaCacheManager.getInstance(); com.tuya.sdk.scene.presenter: TuyaLightingScene::new,
 * TuyaLightingSceneManager.getInstance(), TuyaLightingExecuteManager.getInstance()).
 */
public final class DevicePlugins {
    private DevicePlugins() {
    }

    public static void registerAll(IHomeCacheManager relation, ITuyaLightingAreaCacheDisposeManager areas,
                                   Function<String, ITuyaLightingScene> scenes, ITuyaLightingSceneManager sceneManager,
                                   ITuyaLightingExecuteManager executeManager) {
        ITuyaBlueMeshPlugin mesh = new TuyaBlueMeshPluginStandIn();
        ITuyaUserPlugin user = new TuyaUserPluginStandIn();
        TuyaHomeSdk.useMeshPlugin(mesh);
        TuyaHomeSdk.useUserPlugin(user);
        PluginManager.registerService(ITuyaBlueMeshPlugin.class, mesh);
        PluginManager.registerService(ITuyaUserPlugin.class, user);
        PluginManager.registerService(ITuyaDevicePlugin.class, new TuyaDevicePluginStandIn());
        PluginManager.registerService(ITuyaGroupPlugin.class, new TuyaGroupPluginStandIn());
        PluginManager.registerService(ITuyaHardwarePlugin.class, new TuyaHardwarePluginStandIn());
        PluginManager.registerService(ITuyaCachePlugin.class, new TuyaCachePluginStandIn());
        PluginManager.registerService(ITuyaMqttPlugin.class, new TuyaMqttPluginStandIn());
        PluginManager.registerService(ITuyaHomePlugin.class, new TuyaHomePluginStandIn(relation, areas));
        PluginManager.registerService(ITuyaScenePlugin.class, new TuyaScenePluginStandIn(scenes, sceneManager, executeManager));
    }
}
