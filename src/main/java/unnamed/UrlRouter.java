/*
 * Modules register a ModuleApp under each name they serve. Callers build a RouteBuilder from
 * context, URL, extras and request code, and execute resolves the name and hands it to the module.
 * The table is a ConcurrentHashMap shared by all threads. A later register for the same name
 * replaces the earlier module. Every builder and run name reaches makeBuilder(context, url,
 * bundle, requestCode) and execute, so a change in those two applies to every entry point.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The route table: a URL names its target by host ("scheme://host?k=v") or by itself ("area_manage");
 * the ModuleApp registered for that name gets route(context, name, extras, requestCode). A URL that no
 * module handles is logged and ignored. makeUrl, makeBuilder, build, makeRoute, makeUrlBuilder,
 * routeBuilder and createBuilder all make a {@link RouteBuilder}; execute, go, open and navigate run it.
 */
public final class UrlRouter {

    private static final String TAG = "UrlRouter";
    private static final Map<String, ModuleApp> routes = new ConcurrentHashMap<>();

    private UrlRouter() {
    }

    public static void register(String name, ModuleApp app) {
        routes.put(name, app);
    }

    public static ModuleApp find(String name) {
        // Returns null before get, because ConcurrentHashMap rejects null keys. execute reaches
        // this with a null name when the URL is null or has no host.
        return name == null ? null : routes.get(name);
    }

    public static RouteBuilder makeBuilder(Context context, String url, Bundle bundle, int requestCode) {
        return new RouteBuilder(context, url).putExtras(bundle).setRequestCode(requestCode);
    }

    public static RouteBuilder makeBuilder(Context context, String url, Bundle bundle) {
        // Passes -1 as the request code for callers that give none.
        return makeBuilder(context, url, bundle, -1);
    }

    public static RouteBuilder makeBuilder(Context context, String url) {
        return makeBuilder(context, url, null, -1);
    }

    public static RouteBuilder makeUrl(Context context, String url) {
        return makeBuilder(context, url);
    }

    public static RouteBuilder makeUrl(Context context, String url, Bundle bundle) {
        return makeBuilder(context, url, bundle);
    }

    public static RouteBuilder build(Context context, String url, Bundle bundle) {
        return makeBuilder(context, url, bundle);
    }

    public static RouteBuilder build(Context context, String url, Bundle bundle, int requestCode) {
        return makeBuilder(context, url, bundle, requestCode);
    }

    public static RouteBuilder makeRoute(Context context, String url, Bundle bundle) {
        return makeBuilder(context, url, bundle);
    }

    public static RouteBuilder makeUrlBuilder(Context context, String url, Bundle bundle) {
        return makeBuilder(context, url, bundle);
    }

    public static RouteBuilder routeBuilder(Context context, String url) {
        return makeBuilder(context, url);
    }

    public static RouteBuilder routeBuilder(Context context, String url, Bundle bundle) {
        return makeBuilder(context, url, bundle);
    }

    public static RouteBuilder createBuilder(Context context, String url) {
        return makeBuilder(context, url);
    }

    /** Runs the route; returns whether a module took it. */
    public static boolean execute(RouteBuilder builder) {
        String url = builder.url;
        String name = url;
        Bundle extras = builder.extras;
        if (url != null && url.contains("://")) {
            Uri uri = Uri.parse(url);
            name = uri.getHost();
            for (String key : uri.getQueryParameterNames()) {
                // Values are written as strings into the builder's own Bundle. They overwrite any
                // extra of the same key given with the builder.
                extras.putString(key, uri.getQueryParameter(key));
            }
        }
        ModuleApp app = find(name);
        // A missing context counts as no route: nothing is started and the caller gets false.
        if (app == null || builder.context == null) {
            Log.w(TAG, "no route for " + url + (builder.context == null ? " (no context)" : "") + ", ignored");
            return false;
        }
        // The module gets the resolved name, not the full URL, so query parameters reach it only
        // through extras.
        app.route(builder.context, name, extras, builder.requestCode);
        return true;
    }

    public static boolean go(RouteBuilder builder) {
        return execute(builder);
    }

    public static boolean open(RouteBuilder builder) {
        return execute(builder);
    }

    public static boolean navigate(RouteBuilder builder) {
        return execute(builder);
    }

    public static boolean navigate(Context context, String url, Bundle bundle) {
        return execute(makeBuilder(context, url, bundle));
    }

    /** Hands an app-wide event to every registered module, once each. */
    public static void sendEvent(String eventName, Bundle bundle) {
        // Copying the values into a LinkedHashSet drops duplicates, so a module registered under
        // several names gets the event once. The order is whatever the map's iteration gives.
        for (ModuleApp app : new java.util.LinkedHashSet<>(routes.values())) {
            app.invokeEvent(eventName, bundle);
        }
    }
}
