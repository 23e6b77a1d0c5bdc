/*
 * Turns one asynchronous SDK callback into a blocking read for tests by implementing both the
 * typed result callback and the plain success callback. Each callback records a value or an error
 * and sets a done flag. await() waits for that flag, get() then requires success, and error()
 * requires failure.
 */
package com.tuya.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import org.robolectric.shadows.ShadowLooper;

/** Collects one SDK answer; get() runs the main looper until it comes (the cloud stand-in answers there). */
public class SdkResult<T> implements ITuyaResultCallback<T>, IResultCallback {
    public T value;
    public String error;
    /**
     * Set by whichever callback answers; a later answer would overwrite value or error.
     */
    private boolean done;

    @Override
    public void onSuccess(T result) {
        value = result;
        done = true;
    }

    @Override
    public void onSuccess() {
        done = true;
    }

    @Override
    public void onError(String code, String message) {
        // A code and a message are kept together as "code: message", the text that get() fails
        // with.
        error = code + ": " + message;
        done = true;
    }

    public SdkResult<T> await() {
        // Up to 200 rounds of idling the main looper and sleeping 10 ms (about two seconds), with
        // the sleep skipped once the answer is in; no answer by then fails the test.
        for (int i = 0; i < 200 && !done; i++) {
            ShadowLooper.idleMainLooper();
            if (!done) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        if (!done) {
            fail("no answer");
        }
        return this;
    }

    public T get() {
        await();
        if (error != null) {
            fail(error);
        }
        return value;
    }

    public String error() {
        await();
        assertNotNull("expected an error", error);
        return error;
    }
}
