// Stand-in for the platform's dynamic configuration service: values by path and key; a key that was never
// configured answers the caller's default.
package com.tuya.smart.tuyatangramapi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.MicroService;

public class TangramApiService extends MicroService {

    /** The values under one path. */
    public static final class Node {
        private final Map<String, Object> values;

        Node(Map<String, Object> values) {
            this.values = values;
        }

        public boolean valueBoolean(String key, boolean def) {
            Object v = values.get(key);
            return v == null ? def : Boolean.parseBoolean(String.valueOf(v));
        }

        public String valueString(String key, String def) {
            Object v = values.get(key);
            return v == null ? def : String.valueOf(v);
        }

        public void put(String key, Object value) {
            values.put(key, value);
        }
    }

    private final Map<String, Node> paths = new ConcurrentHashMap<>();

    public Node path(String path) {
        Node node = paths.get(path);
        if (node == null) {
            node = new Node(new ConcurrentHashMap<String, Object>());
            paths.put(path, node);
        }
        return node;
    }
}
