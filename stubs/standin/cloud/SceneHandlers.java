// Stand-in cloud handlers for scenes: list by area, get, create and update from the scene's JSON (ruleExpr).
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static standin.cloud.CloudHandlers.*;

/** Scenes are rows of table "scenes": the SceneBean's JSON plus gid and areaId. */
final class SceneHandlers {

    private SceneHandlers() {
    }

    static void register(Cloud c) {
        c.register("tuya.m.cl.scene.list", r -> {
            long gid = project(r).getLongValue("gid");
            long areaId = num(r, "areaId", 0);
            JSONArray out = new JSONArray();
            for (JSONObject s : rows("scenes", "gid", gid)) {
                if (areaId == 0 || subtree(areaId).contains(s.getLong("areaId"))) {
                    out.add(copy(s));
                }
            }
            return out;
        });
        c.register("tuya.m.cl.scene.get", r -> copy(scene(r.require("id"))));
        c.register("tuya.m.cl.scene.create", r -> {
            long gid = project(r).getLongValue("gid");
            JSONObject s = rule(r);
            if (s.getString("name") == null || s.getString("name").isEmpty()) {
                throw error("PARAM_ILLEGAL", "a scene needs a name");
            }
            String id = String.valueOf(Cloud.get().nextId());
            s.put("id", id);
            s.put("ruleId", id);
            s.put("gid", gid);
            s.put("areaId", areaOf(s));
            rows("scenes").add(s);
            return copy(s);
        });
        c.register("tuya.m.cl.scene.update", r -> {
            long gid = project(r).getLongValue("gid");
            JSONObject changes = rule(r);
            String id = changes.getString("id") != null ? changes.getString("id") : changes.getString("ruleId");
            JSONObject s = scene(id);
            if (s.getLongValue("gid") != gid) {
                throw error("PERMISSION_DENIED", "scene " + id + " is not in project " + gid);
            }
            if (changes.getString("name") != null && changes.getString("name").trim().isEmpty()) {
                throw error("PARAM_ILLEGAL", "a scene needs a name");
            }
            for (String key : changes.keySet()) {
                if (changes.get(key) != null && !"id".equals(key) && !"ruleId".equals(key) && !"gid".equals(key)) {
                    s.put(key, changes.get(key));
                }
            }
            s.put("areaId", areaOf(s));
            return copy(s);
        });
    }

    private static JSONObject rule(Cloud.Request r) throws Cloud.CloudError {
        try {
            return JSON.parseObject(r.require("ruleExpr"));
        } catch (RuntimeException e) {
            throw error("PARAM_ILLEGAL", "ruleExpr is not a scene");
        }
    }

    private static JSONObject scene(String id) throws Cloud.CloudError {
        JSONObject s = id == null ? null : Cloud.get().find("scenes", "id", id);
        if (s == null) {
            throw error("NOT_EXIST", "unknown scene " + id);
        }
        return s;
    }

    /** The area a scene belongs to: its areaId, or the one in its extraInfo, else none (0). */
    private static long areaOf(JSONObject s) {
        if (s.getLongValue("areaId") != 0) {
            return s.getLongValue("areaId");
        }
        JSONObject extra = s.getJSONObject("extraInfo");
        return extra == null ? 0 : extra.getLongValue("areaId");
    }
}
