// Stand-in cloud handlers for areas: tree, lists, create/rename/delete, settings, device summaries.
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.cloud.CloudHandlers.*;

/** Areas are rows of table "areas" (areaId, gid, parentAreaId, name, roomLevel, type: 1 normal, 2 public, 3 unassigned). */
final class AreaHandlers {

    private AreaHandlers() {
    }

    static void register(Cloud c) {
        c.register("tuya.m.cl.area.list", r -> {
            JSONObject p = project(r);
            long parent = num(r, "areaId", 0);
            if (parent != 0) {
                area(parent);
            }
            JSONArray out = new JSONArray();
            for (JSONObject a : children(p.getLongValue("gid"), parent, false, false)) {
                out.add(areaBean(a));
            }
            // The top level also holds the project's own unassigned area (roomSource 2), where the SDK looks for it.
            for (JSONObject a : rows("areas", "gid", p.getLongValue("gid"))) {
                if (parent == 0 && a.getIntValue("roomSource") == 2 && a.getLongValue("parentAreaId") == 0 && a.getIntValue("type") != 1) {
                    out.add(areaBean(a));
                }
            }
            return out;
        });
        c.register("tuya.m.cl.area.collection.list", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject a : rows("areas", "gid", project(r).getLongValue("gid"))) {
                if (a.getIntValue("collectionStatus") == 1) {
                    out.add(areaBean(a));
                }
            }
            return out;
        });
        c.register("tuya.m.cl.area.condition.all.list", r -> {
            long gid = project(r).getLongValue("gid");
            JSONArray list = new JSONArray();
            for (JSONObject a : children(gid, 0, flag(r, "addPublicArea"), flag(r, "addUnassignedArea"))) {
                list.add(simpleArea(a, true));
            }
            JSONObject out = new JSONObject();
            out.put("list", list);
            out.put("totalRoomDeviceCount", String.valueOf(devices(gid, null).size()));
            return out;
        });
        c.register("tuya.m.cl.area.condition.single.list", r -> {
            project(r);
            return simpleArea(area(num(r, "areaId")), true);
        });
        c.register("tuya.m.cl.area.add", r -> {
            long gid = project(r).getLongValue("gid");
            String name = r.require("name");
            long parent = num(r, "currentAreaId", 0);
            int level = (int) num(r, "roomLevel", parent == 0 ? 1 : area(parent).getIntValue("roomLevel") + 1);
            if (parent != 0 && area(parent).getLongValue("gid") != gid) {
                throw error("NOT_EXIST", "unknown area " + parent);
            }
            // A higher level than the current area's makes the new area its parent, in its place.
            JSONObject below = parent != 0 && level < area(parent).getIntValue("roomLevel") ? area(parent) : null;
            if (below != null) {
                parent = below.getLongValue("parentAreaId");
            }
            JSONObject a = new JSONObject();
            a.put("areaId", Cloud.get().nextId());
            a.put("gid", gid);
            a.put("parentAreaId", parent);
            a.put("name", name);
            a.put("roomLevel", level);
            a.put("roomSource", 1);
            a.put("type", 1);
            a.put("readOnly", false);
            a.put("collectionStatus", 0);
            a.put("quickSwitchStatus", 0);
            a.put("currentBrightness", -1);
            location(r, a);
            rows("areas").add(a);
            if (below != null) {
                below.put("parentAreaId", a.getLongValue("areaId"));
            }
            return simpleArea(a, false);
        });
        c.register("tuya.m.cl.area.update", r -> {
            project(r);
            JSONObject a = area(num(r, "areaId"));
            a.put("name", r.require("name"));
            location(r, a);
            return true;
        });
        c.register("tuya.m.cl.area.delete", r -> {
            long gid = project(r).getLongValue("gid");
            long areaId = num(r, "areaId");
            JSONObject a = area(areaId);
            if (a.getIntValue("type") != 1) {
                throw error("PARAM_ILLEGAL", "area " + areaId + " can not be deleted");
            }
            Set<Long> gone = subtree(areaId);
            JSONObject unassigned = areaOfType(gid, 3);
            for (JSONObject d : devices(gid, gone)) {
                leaveGroups(d.getString("devId"));
                d.put("areaId", unassigned == null ? 0 : unassigned.getLongValue("areaId"));
            }
            rows("groups").removeIf(g -> gone.contains(((JSONObject) g).getLong("areaId")));
            rows("areas").removeIf(o -> gone.contains(((JSONObject) o).getLong("areaId")));
            return true;
        });
        c.register("tuya.m.cl.area.setting", r -> {
            project(r);
            JSONObject a = area(num(r, "areaId"));
            for (String field : new String[]{"collectionStatus", "quickSwitchStatus", "currentBrightness"}) {
                if (has(r, field)) {
                    a.put(field, (int) num(r, field, 0));
                }
            }
            JSONObject out = new JSONObject();
            out.put("areaId", a.get("areaId"));
            out.put("collectionStatus", a.get("collectionStatus"));
            out.put("quickSwitchStatus", a.get("quickSwitchStatus"));
            out.put("currentBrightness", a.get("currentBrightness"));
            return out;
        });
        c.register("tuya.m.cl.area.unassigned.relation.save", r -> {
            long gid = project(r).getLongValue("gid");
            JSONObject unassigned = areaOfType(gid, 3);
            if (unassigned == null) {
                throw error("NOT_EXIST", "project " + gid + " has no unassigned area");
            }
            for (String devId : ids(r, "devIds")) {
                device(devId);
            }
            for (String devId : ids(r, "devIds")) {
                leaveGroups(devId);
                device(devId).put("areaId", unassigned.getLongValue("areaId"));
            }
            return true;
        });
        c.register("tuya.m.cl.area.device.summary", r -> {
            // 2.0: the device kinds in one area; 1.0: per area of the project, counts by category.
            long gid = r.gid;
            long areaId = num(r, "areaId", -1);
            if ("2.0".equals(r.version)) {
                project(r);
                return kinds(devices(gid, subtree(area(areaId).getLongValue("areaId"))));
            }
            if (Cloud.get().find("areas", "areaId", areaId) == null && Cloud.get().find("projects", "gid", areaId) != null) {
                // The home page's batch sends the project id in the areaId place: the whole project.
                gid = areaId;
                areaId = -1;
            }
            project(gid);
            JSONArray out = new JSONArray();
            for (JSONObject a : rows("areas", "gid", gid)) {
                if (areaId == -1 || a.getLongValue("areaId") == areaId) {
                    JSONObject s = new JSONObject();
                    s.put("areaId", a.get("areaId"));
                    s.put("categoryInfos", categoryInfos(devices(gid, subtree(a.getLongValue("areaId")))));
                    out.add(s);
                }
            }
            return out;
        });
    }

    private static void location(Cloud.Request r, JSONObject a) throws Cloud.CloudError {
        if (has(r, "address")) {
            a.put("address", str(r, "address"));
            a.put("longitude", real(r, "longitude", 0));
            a.put("latitude", real(r, "latitude", 0));
        }
    }

    /** The areas directly under parent (0: the top level), normal ones plus the asked-for kinds. */
    static List<JSONObject> children(long gid, long parent, boolean withPublic, boolean withUnassigned) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : rows("areas", "gid", gid)) {
            int type = a.getIntValue("type");
            if (a.getLongValue("parentAreaId") == parent
                    && (type == 1 || (type == 2 && withPublic) || (type == 3 && withUnassigned))) {
                out.add(a);
            }
        }
        return out;
    }

    /** An area as the lighting AreaBean: counts, groups, merged dps and sub-areas computed from the store. */
    static JSONObject areaBean(JSONObject a) {
        JSONObject b = copy(a);
        List<JSONObject> devs = devices(a.getLongValue("gid"), subtree(a.getLongValue("areaId")));
        int lights = 0;
        int offline = 0;
        for (JSONObject d : devs) {
            lights += "zm".equals(d.getString("parentCategory")) ? 1 : 0;
            offline += d.getBooleanValue("isOnline") ? 0 : 1;
        }
        b.put("clientCount", devs.size());
        b.put("lightingClientCount", lights);
        b.put("errorClientCount", offline);
        b.put("categoryInfos", categoryInfos(devs));
        JSONArray groups = new JSONArray();
        for (JSONObject g : rows("groups", "areaId", a.get("areaId"))) {
            groups.add(copy(g));
        }
        b.put("areaGoups", groups);
        b.put("dps", dps(devs));
        JSONArray subs = new JSONArray();
        for (JSONObject child : children(a.getLongValue("gid"), a.getLongValue("areaId"), false, false)) {
            subs.add(areaBean(child));
        }
        b.put("areas", subs);
        return b;
    }

    /** An area as SimpleAreaBean, with its sub-areas when deep. */
    static JSONObject simpleArea(JSONObject a, boolean deep) {
        JSONObject b = copy(a);
        b.put("clientCount", devices(a.getLongValue("gid"), subtree(a.getLongValue("areaId"))).size());
        b.put("groupSize", rows("groups", "areaId", a.get("areaId")).size());
        b.put("canCreateStatus", (canCreateChild(a) ? 1 : 0) + (canCreateParent(a) ? 2 : 0));
        JSONArray subs = new JSONArray();
        if (deep) {
            for (JSONObject child : children(a.getLongValue("gid"), a.getLongValue("areaId"), false, false)) {
                subs.add(simpleArea(child, true));
            }
        }
        b.put("areas", subs);
        return b;
    }

    private static boolean canCreateChild(JSONObject a) {
        JSONObject p = Cloud.get().find("projects", "gid", a.get("gid"));
        JSONObject config = p == null ? null : Cloud.get().find("projectConfigs", "projectType", p.get("projectType"));
        if (config == null || a.getIntValue("type") != 1) {
            return false;
        }
        for (Object o : config.getJSONArray("spaceAttributes")) {
            JSONObject level = (JSONObject) o;
            if (level.getIntValue("roomLevel") == a.getIntValue("roomLevel")) {
                return level.getBooleanValue("canCreateChild");
            }
        }
        return false;
    }

    /**
     * A parent fits above a normal area when the project's configs hold the level above its own (the one
     * before it, as the SDK orders them) and its present parent (the top level: 0) sits higher than that.
     */
    private static boolean canCreateParent(JSONObject a) {
        JSONObject p = Cloud.get().find("projects", "gid", a.get("gid"));
        JSONObject config = p == null ? null : Cloud.get().find("projectConfigs", "projectType", p.get("projectType"));
        if (config == null || a.getIntValue("type") != 1) {
            return false;
        }
        long parentId = a.getLongValue("parentAreaId");
        JSONObject parent = parentId == 0 ? null : Cloud.get().find("areas", "areaId", parentId);
        int parentLevel = parent == null ? 0 : parent.getIntValue("roomLevel");
        JSONArray levels = config.getJSONArray("spaceAttributes");
        for (int i = 1; i < levels.size(); i++) {
            if (levels.getJSONObject(i).getIntValue("roomLevel") == a.getIntValue("roomLevel")) {
                return parentLevel < levels.getJSONObject(i - 1).getIntValue("roomLevel");
            }
        }
        return false;
    }

    /** Counts by standard category (zm, wg, dgzm, ...) plus "all". */
    static JSONArray categoryInfos(List<JSONObject> devs) {
        Map<String, int[]> counts = new LinkedHashMap<>();
        counts.put("all", new int[2]);
        for (JSONObject d : devs) {
            for (String key : new String[]{"all", d.getString("parentCategory")}) {
                int[] n = counts.computeIfAbsent(key, k -> new int[2]);
                n[0]++;
                n[1] += d.getBooleanValue("isOnline") ? 0 : 1;
            }
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            JSONObject info = new JSONObject();
            info.put("category", e.getKey());
            info.put("totalCount", e.getValue()[0]);
            info.put("offlineCount", e.getValue()[1]);
            info.put("onlineCount", e.getValue()[0] - e.getValue()[1]);
            out.add(info);
        }
        return out;
    }

    /** The device kinds of a list as AreaDeviceSummary rows (id, name, tag = category, count). */
    static JSONArray kinds(List<JSONObject> devs) {
        JSONArray out = new JSONArray();
        int id = 0;
        for (Object o : categoryInfos(devs)) {
            JSONObject info = (JSONObject) o;
            JSONObject k = new JSONObject();
            k.put("id", id++);
            k.put("tag", "all".equals(info.getString("category")) ? "" : info.getString("category"));
            k.put("category", info.getString("category"));
            k.put("name", info.getString("category"));
            k.put("count", info.getIntValue("totalCount"));
            out.add(k);
        }
        return out;
    }

    /** The area's light state by dp code: on when any online light is on, the highest of each value. */
    static String dps(List<JSONObject> devs) {
        JSONObject out = new JSONObject();
        for (JSONObject d : devs) {
            if (!d.getBooleanValue("isOnline") || d.getString("schema") == null) {
                continue;
            }
            JSONObject values = d.getJSONObject("dps");
            for (Object o : JSON.parseArray(d.getString("schema"))) {
                JSONObject dp = (JSONObject) o;
                Object v = values == null ? null : values.get(dp.getString("id"));
                String code = dp.getString("code");
                if (v instanceof Boolean) {
                    out.put(code, out.getBooleanValue(code) || (Boolean) v);
                } else if (v instanceof Number) {
                    out.put(code, Math.max(out.getIntValue(code), ((Number) v).intValue()));
                } else if (v != null && !out.containsKey(code)) {
                    out.put(code, v);
                }
            }
        }
        return out.toJSONString();
    }
}
