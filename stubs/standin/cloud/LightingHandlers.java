// Stand-in cloud handlers for the lighting SDK's area and mesh lookups and the home list's product references.
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import static standin.cloud.CloudHandlers.*;

/** Answers from the tables of the other handlers: areas, groups, meshes, products and devices. */
final class LightingHandlers {

    private LightingHandlers() {
    }

    static void register(Cloud c) {
        c.register("tuya.m.my.group.area.list", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject a : rows("areas", "gid", project(r).getLongValue("gid"))) {
                out.add(areaResp(a));
            }
            return out;
        });
        c.register("tuya.m.bl.room.add", r -> {
            // A top-level area, made as tuya.m.cl.area.add makes it.
            Map<String, Object> params = new HashMap<>();
            params.put("name", r.require("name"));
            long gid = project(r).getLongValue("gid");
            JSONObject made = (JSONObject) Cloud.get().call("tuya.m.cl.area.add", "1.0", params, gid);
            return areaResp(area(made.getLongValue("areaId")));
        });
        c.register("tuya.m.area.ref.info", r -> {
            // The standard area schema: every dp code the project's lights share, once.
            user();
            Map<String, JSONObject> schema = new LinkedHashMap<>();
            for (Object o : rows("products")) {
                JSONObject p = (JSONObject) o;
                if ("zm".equals(p.getString("parentCategory"))) {
                    for (Object dp : DeviceHandlers.schemaMap(p.getJSONObject("schemaInfo").getString("schema"), "code").values()) {
                        schema.putIfAbsent(((JSONObject) dp).getString("code"), (JSONObject) dp);
                    }
                }
            }
            JSONObject out = new JSONObject();
            out.put("schema", new JSONArray(new ArrayList<>(schema.values())));
            return out;
        });
        c.register("tuya.m.cl.group.local.id.get", r -> {
            project(r);
            JSONArray out = new JSONArray();
            for (JSONObject g : rows("groups", "areaId", area(num(r, "areaId")).get("areaId"))) {
                if (g.getString("localId") != null) {
                    out.add(copy(g));
                }
            }
            return out;
        });
        c.register("tuya.m.device.ble.mesh.local.id.alloc", r -> {
            // The lowest group address (from 0xC000) that no group of the mesh uses.
            String meshId = r.require("meshId");
            if (Cloud.get().find("meshes", "meshId", meshId) == null && Cloud.get().find("devices", "devId", meshId) == null) {
                throw error("NOT_EXIST", "unknown mesh " + meshId);
            }
            Set<Integer> used = new LinkedHashSet<>();
            for (JSONObject g : rows("groups", "meshId", meshId)) {
                used.add(Integer.parseInt(g.getString("localId"), 16));
            }
            int id = 0xC000;
            while (used.contains(id)) {
                id++;
            }
            return Integer.toHexString(id);
        });
        c.register("tuya.m.device.product.ref.list", r -> {
            long gid = project(r).getLongValue("gid");
            Set<String> pids = new LinkedHashSet<>();
            if (has(r, "productIds")) {
                pids.addAll(ids(r, "productIds"));
            } else {
                for (JSONObject d : devices(gid, null)) {
                    pids.add(d.getString("productId"));
                }
            }
            JSONArray out = new JSONArray();
            for (String pid : pids) {
                if (product(pid) != null) {
                    JSONObject ref = new JSONObject();
                    ref.put("id", pid);
                    ref.put("productId", pid);
                    out.add(ref);
                }
            }
            return out;
        });
        c.register("tuya.m.product.standard.config.list", r -> {
            Set<String> pids = new LinkedHashSet<>();
            for (JSONObject d : devices(project(r).getLongValue("gid"), null)) {
                pids.add(d.getString("productId"));
            }
            JSONArray out = new JSONArray();
            for (String pid : pids) {
                JSONObject p = product(pid);
                if (p != null && p.getBooleanValue("standard")) {
                    JSONObject config = new JSONObject();
                    config.put("productId", pid);
                    config.put("category", p.getString("category"));
                    out.add(config);
                }
            }
            return out;
        });
    }

    /** An area as AreaResp: its groups and its lights' state by dp code. */
    private static JSONObject areaResp(JSONObject a) {
        JSONObject out = new JSONObject();
        out.put("roomId", a.get("areaId"));
        out.put("name", a.getString("name"));
        out.put("type", a.getIntValue("type"));
        out.put("dps", AreaHandlers.dps(devices(a.getLongValue("gid"), subtree(a.getLongValue("areaId")))));
        JSONArray groups = new JSONArray();
        for (JSONObject g : rows("groups", "areaId", a.get("areaId"))) {
            groups.add(copy(g));
        }
        out.put("deviceGroups", groups);
        return out;
    }
}
