package com.tuya.smart.rnplugin.tyrctlocalsigmeshmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.lighting_sdk.LightingLocalMeshManagerImpl;
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The React host's part: builds the package's module on a ReactApplicationContext and calls it as JS would. */
@RunWith(RobolectricTestRunner.class)
public class SigmeshModuleExampleTest {
    private final List<Object> answers = new ArrayList<>();
    private final Callback ok = args -> answers.add(args[0]);
    private final Callback fail = args -> answers.add("error: " + args[0]);

    private TYRCTLocalSigmeshManager module() {
        if (PluginManager.service(ILightingAreaPlugin.class) == null) {
            // The app's start does not register the area plugin yet (its class is still held): serve the local-mesh manager alone.
            PluginManager.registerService(ILightingAreaPlugin.class, (ILightingAreaPlugin) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[]{ILightingAreaPlugin.class},
                    (p, m, a) -> m.getName().equals("getLightingLocalMeshManager") ? new LightingLocalMeshManagerImpl() : null));
        }
        List<NativeModule> modules = new TYRCTLocalSigmeshManagerPackage()
                .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        return (TYRCTLocalSigmeshManager) modules.get(0);
    }

    private Object call(Runnable r) {
        answers.clear();
        r.run();
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    private String listed(TYRCTLocalSigmeshManager m) {
        return String.valueOf(call(() -> m.getRelationDeviceList(1, "vdevsm1", "0002", 20, "", ok, fail)));
    }

    @Test
    public void listsAddsAndRemovesRelations() {
        TYRCTLocalSigmeshManager m = module();
        String list = listed(m);
        assertTrue(list, !JSON.parseObject(list).getJSONArray("devices").isEmpty());
        assertEquals(true, call(() -> m.addRelationDevice("vdevsm1", "vdevsm2", "{}", ok, fail)));
        assertEquals(true, call(() -> m.relieveRelationDevice("vdevsm1", "vdevsm2", "{}", ok, fail)));
    }

    @Test
    public void emptyPayloadAnswersTheErrorCallback() {
        TYRCTLocalSigmeshManager m = module();
        assertEquals("error: error params", call(() -> m.vendorChannel("vdevsm1", "0002", 0x1A, "", ok, fail)));
    }
}
