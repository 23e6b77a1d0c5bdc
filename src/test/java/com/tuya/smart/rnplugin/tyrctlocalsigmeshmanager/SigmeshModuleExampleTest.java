/*
 * Builds the React Native module through its package, as the host would, and calls its methods
 * with two callbacks that record their answers. call runs one method, drains the main looper and
 * requires that exactly one callback fired. bound reads the relation list to check the binding
 * before and after add and relieve.
 */
package com.tuya.smart.rnplugin.tyrctlocalsigmeshmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The React host's part: builds the package's module on a ReactApplicationContext and calls it as JS would. */
@RunWith(RobolectricTestRunner.class)
public class SigmeshModuleExampleTest {
    /**
     * Filled by whichever callback fires; call clears it before each method.
     */
    private final List<Object> answers = new ArrayList<>();
    private final Callback ok = args -> answers.add(args[0]);
    /**
     * The prefix lets a test tell the error callback's answer from a success.
     */
    private final Callback fail = args -> answers.add("error: " + args[0]);

    private TYRCTLocalSigmeshManager module() {
        List<NativeModule> modules = new TYRCTLocalSigmeshManagerPackage()
                .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        // The package's first module is the sig-mesh manager, and the cast fails if the order
        // changes.
        return (TYRCTLocalSigmeshManager) modules.get(0);
    }

    private Object call(Runnable r) {
        answers.clear();
        r.run();
        // Callbacks may be posted to the main thread, so the looper is drained before they are
        // counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    /** Whether vdevsm1's relation list says that vdevsm2 is bound. */
    private boolean bound(TYRCTLocalSigmeshManager m) {
        String list = String.valueOf(call(() -> m.getRelationDeviceList(1, "vdevsm1", "0002", 20, "", ok, fail)));
        for (Object device : JSON.parseObject(list).getJSONArray("devices")) {
            if ("vdevsm2".equals(((JSONObject) device).getString("devId"))) {
                return ((JSONObject) device).getBooleanValue("checked");
            }
        }
        // If vdevsm2 is missing from the list the test fails, rather than counting it as unbound.
        throw new AssertionError("vdevsm2 not listed: " + list);
    }

    @Test
    public void listsAddsAndRemovesRelations() {
        TYRCTLocalSigmeshManager m = module();
        assertFalse(bound(m));
        assertEquals(true, call(() -> m.addRelationDevice("vdevsm1", "vdevsm2", "{}", ok, fail)));
        assertTrue(bound(m));
        assertEquals(true, call(() -> m.relieveRelationDevice("vdevsm1", "vdevsm2", "{}", ok, fail)));
        assertFalse(bound(m));
    }

    @Test
    public void emptyPayloadAnswersTheErrorCallback() {
        TYRCTLocalSigmeshManager m = module();
        // An empty payload answers the error callback with "error params" and never the success
        // one.
        assertEquals("error: error params", call(() -> m.vendorChannel("vdevsm1", "0002", 0x1A, "", ok, fail)));
    }
}
