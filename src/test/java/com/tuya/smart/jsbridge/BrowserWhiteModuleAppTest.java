/*
 * Checks that the bridge whitelist is stored only after the terms-agreed event. The
 * jsbridge_white_list preferences hold no data entry at first, and the event is then sent through
 * UrlRouter. One main-looper idle lets the fetch answer, after which the stored data must contain
 * the expected host.
 */
package com.tuya.smart.jsbridge;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.UrlRouter;

/** The JS-bridge whitelist is fetched and kept once the user agrees to the terms. */
@RunWith(RobolectricTestRunner.class)
public class BrowserWhiteModuleAppTest {

    @Test
    public void fetchesTheWhiteListAfterTheTermsAreAgreed() {
        String saved = RuntimeEnvironment.getApplication().getSharedPreferences("jsbridge_white_list", Context.MODE_PRIVATE)
                .getString("data", null);
        assertNull(saved);
        UrlRouter.sendEvent("event_user_agree_terms", null);
        ShadowLooper.idleMainLooper();
        saved = RuntimeEnvironment.getApplication().getSharedPreferences("jsbridge_white_list", Context.MODE_PRIVATE)
                .getString("data", null);
        // String.valueOf keeps a null result printable in the failure message.
        assertTrue(String.valueOf(saved), saved != null && saved.contains("example.com"));
    }
}
