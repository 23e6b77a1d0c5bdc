// Stand-in cloud handlers for groups and group packs: area groups, mesh filters, mesh lists, pack checks.
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.cloud.CloudHandlers.*;

/** Groups are rows of table "groups" (GroupBean fields: id, name, groupType 0 Wi-Fi / 1 SIG mesh / 2 Zigbee, meshId, localId, devIds, areaId). */
final class GroupHandlers {

    private GroupHandlers() {
    }

    static void register(Cloud c) {
        c.register("tuya.m.cl.device.group.save", r -> {
            long gid = project(r).getLongValue("gid");
            return DeviceHandlers.move(gid, ids(r, "devIds"), area(num(r, "areaId")), true);
        });
        c.register("tuya.m.cl.device.group.remove", r -> {
            JSONObject from = area(num(r, "areaId"));
            JSONObject unassigned = areaOfType(from.getLongValue("gid"), 3);
            JSONArray success = new JSONArray();
            JSONArray failed = new JSONArray();
            for (String devId : ids(r, "devIds")) {
                JSONObject d = Cloud.get().find("devices", "devId", devId);
                if (d == null || d.getLongValue("areaId") != from.getLongValue("areaId")) {
                    failed.add(devId);
                    continue;
                }
                leaveGroups(devId);
                d.put("areaId", unassigned == null ? 0 : unassigned.getLongValue("areaId"));
                JSONObject ok = new JSONObject();
                ok.put("devId", devId);
                success.add(ok);
            }
            JSONObject out = new JSONObject();
            out.put("success", success);
            out.put("failed", failed);
            return out;
        });
        c.register("tuya.m.cl.device.mesh.filter.list", r -> {
            // Devices to put into an area, split by the group kind they can join there.
            long gid = project(r).getLongValue("gid");
            JSONObject target = area(num(r, "areaId"));
            Map<String, JSONObject> filters = new LinkedHashMap<>();
            if (target.getIntValue("roomSource") == 2) {
                // The project's unassigned area holds no groups: no device can join one there.
                return new JSONArray();
            }
            for (String devId : ids(r, "devIds")) {
                JSONObject d = device(devId);
                if (d.getLongValue("gid") != gid) {
                    throw error("PERMISSION_DENIED", "device " + devId + " is not in project " + gid);
                }
                int kind = kind(d);
                String key = kind + "/" + d.getString("meshId");
                JSONObject f = filters.computeIfAbsent(key, k -> {
                    JSONObject n = new JSONObject();
                    n.put("devices", new JSONArray());
                    n.put("needDeleteDevices", new JSONArray());
                    n.put("canBeAddedGroup", find(target, kind, d.getString("meshId")));
                    return n;
                });
                f.getJSONArray("devices").add(DeviceHandlers.deviceResp(d));
                if (d.getLongValue("areaId") != target.getLongValue("areaId") && inAnyGroup(devId)) {
                    f.getJSONArray("needDeleteDevices").add(DeviceHandlers.deviceResp(d));
                }
            }
            return new JSONArray(new ArrayList<>(filters.values()));
        });
        c.register("tuya.m.cl.bld.space.group.list", r -> {
            long gid = project(r).getLongValue("gid");
            Set<Long> areas = subtree(area(num(r, "areaId")).getLongValue("areaId"));
            JSONArray groups = new JSONArray();
            List<String> pids = new ArrayList<>();
            for (JSONObject g : rows("groups", "gid", gid)) {
                if (g.getIntValue("groupType") == 1 && areas.contains(g.getLong("areaId"))) {
                    groups.add(copy(g));
                    pids.add(g.getString("productId"));
                }
            }
            JSONObject out = DeviceHandlers.products(pids);
            out.put("areaGroups", groups);
            return out;
        });
        c.register("tuya.m.my.group.mesh.list", r -> {
            String uid = user().getString("uid");
            JSONArray mesh = new JSONArray();
            JSONArray sigmesh = new JSONArray();
            for (Object o : rows("meshes")) {
                JSONObject m = (JSONObject) o;
                JSONObject p = Cloud.get().find("projects", "gid", m.get("gid"));
                if (p != null && uid.equals(p.getString("ownerUid"))) {
                    (m.getBooleanValue("sigmesh") ? sigmesh : mesh).add(copy(m));
                }
            }
            JSONObject out = new JSONObject();
            out.put("mesh", mesh);
            out.put("sigmesh", sigmesh);
            return out;
        });
        c.register("tuya.m.cl.device.validate", r -> {
            // The gid is a group pack: can its area take more devices under the user's plan?
            JSONObject pack = Cloud.get().find("groupPacks", "groupPackId", r.gid);
            if (pack == null) {
                throw error("NOT_EXIST", "unknown group pack " + r.gid);
            }
            return UserHandlers.planAlert(devices(project(pack.getLongValue("gid")).getLongValue("gid"), null).size(), "device");
        });
    }

    /** The group kind a device joins: 0 Wi-Fi, 1 SIG mesh, 2 Zigbee (sub-device of a gateway). */
    static int kind(JSONObject d) {
        String kind = d.getString("kind");
        return kind == null || "wifi".equals(kind) ? 0 : kind.startsWith("sigMesh") ? 1 : 2;
    }

    private static boolean inAnyGroup(String devId) {
        for (Object o : rows("groups")) {
            if (((JSONObject) o).getJSONArray("devIds").contains(devId)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject find(JSONObject area, int kind, String meshId) {
        for (JSONObject g : rows("groups", "areaId", area.get("areaId"))) {
            if (g.getIntValue("groupType") == kind && (kind == 0 || String.valueOf(meshId).equals(g.getString("meshId")))) {
                return g;
            }
        }
        return null;
    }

    /** Puts a light into the area's group of its kind, creating that group when the area has none; the light is then joined (status 1). */
    static void join(JSONObject d, JSONObject area) {
        if (!"zm".equals(d.getString("parentCategory"))) {
            return;
        }
        int kind = kind(d);
        JSONObject g = find(area, kind, d.getString("meshId"));
        if (g == null) {
            g = newGroup(area, d, kind, null);
        }
        if (!g.getJSONArray("devIds").contains(d.getString("devId"))) {
            g.getJSONArray("devIds").add(d.getString("devId"));
        }
        d.put("masterGroupJoinStatus", 1);
    }

    /** A new, empty group of the kind in the area (named after the area when name is null), stored. */
    static JSONObject newGroup(JSONObject area, JSONObject d, int kind, String name) {
        long id = Cloud.get().nextId();
        JSONObject g = new JSONObject();
        g.put("id", id);
        g.put("name", name != null ? name : area.getString("name") + (kind == 0 ? " Wi-Fi" : kind == 1 ? " Mesh" : " Zigbee") + " Lights");
        g.put("groupType", kind);
        g.put("type", kind);
        g.put("gid", area.get("gid"));
        g.put("homeId", area.get("gid"));
        g.put("areaId", area.get("areaId"));
        g.put("productId", d == null ? null : d.getString("productId"));
        g.put("category", d == null ? null : d.getString("category"));
        g.put("devIds", new JSONArray());
        g.put("dps", d == null || d.getJSONObject("dps") == null ? new JSONObject() : copy(d.getJSONObject("dps")));
        g.put("displayOrder", 0);
        g.put("time", System.currentTimeMillis() / 1000);
        if (kind != 0 && d != null) {
            g.put("meshId", d.getString("meshId"));
            g.put("localId", Long.toHexString(0x8000 + id % 0x4000));
            g.put("masterDevId", kind == 2 ? d.getString("meshId") : d.getString("devId"));
        }
        rows("groups").add(g);
        return g;
    }
}
