/*
 * Unlike the real service, which keeps its data between sessions and serves many callers at once,
 * this store lives only in the process memory and starts over from the seed on each loadSeed.
 * Every handler runs on the caller's thread inside one lock, so no two calls interleave.
 */
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the cloud (a server that commands other machines, not rebuilt here): an in-process store
 * of named tables, loaded from the seed file standin/cloud/seed.json, that answers each request by its API
 * name ("tuya.m.…") through the handler registered for that name. Handlers read and change the tables; an
 * unknown API name, or a handler's {@link CloudError}, answers an error code and message.
 */
public final class Cloud {

    /** Answers one API name. The result is a fastjson value (JSONObject, JSONArray, String, Number, Boolean). */
    public interface Handler {
        Object handle(Request request) throws CloudError;
    }

    /** One request: API name, version, parameters (post data) and the home/project id it was sent for. */
    public static final class Request {
        public final String api;
        public final String version;
        public final JSONObject params;
        public final long gid;

        public Request(String api, String version, Map<String, ?> params, long gid) {
            this.api = api;
            this.version = version;
            this.params = params == null ? new JSONObject() : new JSONObject(new HashMap<>(params));
            this.gid = gid;
        }

        /** A parameter that must be there: a missing or empty one answers PARAM_ILLEGAL. */
        public String require(String name) throws CloudError {
            Object v = params.get(name);
            if (v == null || String.valueOf(v).isEmpty()) {
                throw new CloudError("PARAM_ILLEGAL", "missing parameter " + name);
            }
            return String.valueOf(v);
        }
    }

    /** An error answer: code and message as the cloud sends them. */
    public static final class CloudError extends Exception {
        public final String code;

        public CloudError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Cloud INSTANCE = new Cloud();

    private final Map<String, Handler> handlers = new HashMap<>();
    private JSONObject tables = new JSONObject();
    private final AtomicLong ids = new AtomicLong(100000);

    public static Cloud get() {
        return INSTANCE;
    }

    public synchronized void register(String api, Handler handler) {
        handlers.put(api, handler);
    }

    /** Loads (or reloads) the tables from the seed file on the class path. */
    public synchronized void loadSeed() {
        try (InputStream in = Cloud.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("standin/cloud/seed.json not on the class path");
            }
            tables = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Long max = tables.getLong("nextId");
        ids.set(max == null ? 100000 : max);
    }

    /** A table of the store, created empty when the seed has none. */
    public synchronized JSONArray table(String name) {
        JSONArray t = tables.getJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            tables.put(name, t);
        }
        return t;
    }

    /** The row of a table whose field equals the value, or null. */
    public synchronized JSONObject find(String table, String field, Object value) {
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    /** Answers a request by its API name. */
    public Object call(String api, String version, Map<String, ?> params, long gid) throws CloudError {
        Handler handler;
        synchronized (this) {
            handler = handlers.get(api);
        }
        if (handler == null) {
            throw new CloudError("API_NOT_FOUND", "unknown api " + api);
        }
        synchronized (this) {
            return handler.handle(new Request(api, version, params, gid));
        }
    }
}
