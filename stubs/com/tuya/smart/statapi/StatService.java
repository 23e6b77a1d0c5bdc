// Stand-in for the platform's statistics service: records each analytics event in the log (nothing is sent anywhere).
package com.tuya.smart.statapi;

import com.tuya.smart.android.common.utils.L;

import java.util.Map;

import unnamed.MicroService;

/**
 * The screens call one event under four names (event, onEvent, trackEvent, logEvent); each records the same way.
 */
public class StatService extends MicroService {

    public void event(String eventId) {
        event(eventId, null);
    }

    public void event(String eventId, Map<String, ?> params) {
        L.i("StatService", eventId + (params == null ? "" : " " + params));
    }

    public void onEvent(String eventId, Map<String, ?> params) {
        event(eventId, params);
    }

    public void trackEvent(String eventId, Map<String, ?> params) {
        event(eventId, params);
    }

    public void logEvent(String eventId, Map<String, ?> params) {
        event(eventId, params);
    }
}
