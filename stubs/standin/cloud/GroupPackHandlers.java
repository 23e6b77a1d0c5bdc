// Stand-in cloud handlers for group packs (packs of an area's groups) and group creation.
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeDataManagerStandIn;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.cloud.CloudHandlers.*;

/**
 * Packs are rows of table "groupPacks" (groupPackId, name, gid, areaId, groupIds, topCategory, mainDevId,
 * type, displayOrder); a pack's members are the devices of its groups, one group per kind (and mesh).
 */
final class GroupPackHandlers {

    private GroupPackHandlers() {
    }

    static void register(Cloud c) {
        c.register("tuya.m.cl.group.pack.list", r -> {
            JSONObject a = area(num(r, "areaId"));
            project(a.getLongValue("gid"));
            List<JSONObject> packs = rows("groupPacks", "areaId", a.get("areaId"));
            packs.sort((x, y) -> Integer.compare(x.getIntValue("displayOrder"), y.getIntValue("displayOrder")));
            List<JSONObject> beans = new ArrayList<>();
            for (JSONObject p : packs) {
                beans.add(bean(p));
            }
            return page(beans, offset(r), (int) num(r, "limit", 0), "list");
        });
        c.register("tuya.m.cl.group.pack.get", r -> bean(pack(r)));
        c.register("tuya.m.cl.group.pack.add", r -> {
            JSONObject a = area(num(r, "areaId"));
            project(a.getLongValue("gid"));
            JSONObject p = new JSONObject();
            p.put("groupPackId", Cloud.get().nextId());
            p.put("name", r.require("name"));
            p.put("gid", a.get("gid"));
            p.put("areaId", a.get("areaId"));
            p.put("topCategory", str(r, "topCategory"));
            p.put("mainDevId", str(r, "mainDevId"));
            p.put("type", 0);
            p.put("displayOrder", rows("groupPacks", "areaId", a.get("areaId")).size());
            p.put("groupIds", new JSONArray());
            rows("groupPacks").add(p);
            return bean(p);
        });
        c.register("tuya.m.cl.group.pack.device.list", r -> {
            JSONObject p = pack(r);
            Set<String> members = members(p);
            List<JSONObject> out = new ArrayList<>();
            for (String devId : members) {
                out.add(groupDevice(device(devId), true));
            }
            return page(out, offset(r), (int) num(r, "limit", 0), "devices");
        });
        c.register("tuya.m.cl.group.pack.available.device.list", r -> {
            // For a new pack (no groupPackId) the area's devices, none of them members yet. The app pages by
            // number (offsetKey 1, 2, ...), and may narrow by topCategory in queryExtendParams.
            JSONObject p = str(r, "groupPackId") == null ? null : pack(r);
            long areaId = num(r, "areaId", p == null ? 0 : p.getLongValue("areaId"));
            JSONObject a = area(areaId);
            String keyword = str(r, "keyword");
            String query = str(r, "queryExtendParams");
            String top = query == null ? null : JSON.parseObject(query).getString("topCategory");
            Set<String> members = p == null ? new LinkedHashSet<>() : members(p);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject d : devices(a.getLongValue("gid"), subtree(a.getLongValue("areaId")))) {
                // Lights unless the query names a type: a top category (a pack of switches, "dgzm") or a light category.
                String kind = d.getString("parentCategory");
                if ((top == null ? "zm".equals(kind) : top.equals(kind) || "zm".equals(kind) && top.equals(d.getString("category")))
                        && (keyword == null || d.getString("name").contains(keyword))) {
                    out.add(groupDevice(d, members.contains(d.getString("devId"))));
                }
            }
            int limit = (int) num(r, "limit", 0);
            String page = offset(r);
            return page(out, page == null ? null : String.valueOf(Math.max(0, Integer.parseInt(page) - 1) * limit), limit, "devices");
        });
        c.register("tuya.m.cl.group.pack.device.save", r -> {
            JSONObject p = pack(r);
            Set<Long> areas = subtree(p.getLongValue("areaId"));
            JSONArray success = new JSONArray();
            JSONArray failed = new JSONArray();
            for (String devId : has(r, "removeDevIds") ? ids(r, "removeDevIds") : new ArrayList<String>()) {
                if (leave(p, devId)) {
                    success.add(result(devId, p));
                } else {
                    failed.add(devId);
                }
            }
            for (String devId : has(r, "addDevIds") ? ids(r, "addDevIds") : new ArrayList<String>()) {
                JSONObject d = Cloud.get().find("devices", "devId", devId);
                // A device that is offline can not be told that it joined.
                if (d == null || d.getLongValue("gid") != p.getLongValue("gid") || !areas.contains(d.getLong("areaId"))
                        || !d.getBooleanValue("isOnline")) {
                    failed.add(devId);
                    continue;
                }
                JSONObject g = packGroup(p, d);
                if (!g.getJSONArray("devIds").contains(devId)) {
                    g.getJSONArray("devIds").add(devId);
                }
                success.add(result(devId, p));
            }
            return DeviceHandlers.task(success, failed);
        });
        c.register("tuya.m.cl.group.pack.delete", r -> {
            JSONObject p = pack(r);
            // The groups the pack made go with it; area groups it only joined stay.
            for (JSONObject g : groups(p)) {
                if (p.getString("groupPackId").equals(g.getString("groupPackId"))) {
                    rows("groups").remove(g);
                } else {
                    g.remove("groupPackId");
                }
            }
            rows("groupPacks").remove(p);
            return true;
        });
        c.register("tuya.m.cl.group.pack.device.filter", r -> {
            // Devices that a mesh group of the pack handles (by kind and mesh); type 1 leaves out grouped ones.
            JSONObject p = pack(r);
            boolean withGrouped = num(r, "type", 0) == 0;
            Map<Long, JSONObject> filters = new LinkedHashMap<>();
            for (String devId : ids(r, "devIds")) {
                JSONObject d = device(devId);
                JSONObject g = kind(d) == 0 ? null : find(p, d);
                if (g == null || (!withGrouped && g.getJSONArray("devIds").contains(devId))) {
                    continue;
                }
                JSONObject f = filters.computeIfAbsent(g.getLong("id"), k -> {
                    JSONObject n = new JSONObject();
                    n.put("devices", new JSONArray());
                    n.put("needDeleteDevices", new JSONArray());
                    n.put("canBeAddedGroup", copy(g));
                    return n;
                });
                f.getJSONArray("devices").add(groupDevice(d, g.getJSONArray("devIds").contains(devId)));
            }
            return new JSONArray(new ArrayList<>(filters.values()));
        });
        c.register("tuya.m.cl.group.pack.dps.publish", r -> {
            JSONObject p = pack(r);
            JSONObject dps = dps(r);
            for (String devId : members(p)) {
                apply(device(devId), dps);
            }
            return true;
        });
        c.register("tuya.m.cl.group.pack.device.type.list", r -> {
            long gid = project(r).getLongValue("gid");
            JSONArray out = new JSONArray();
            for (Object o : AreaHandlers.categoryInfos(devices(gid, subtree(area(num(r, "areaId")).getLongValue("areaId"))))) {
                String code = ((JSONObject) o).getString("category");
                if (!"all".equals(code)) {
                    JSONObject t = new JSONObject();
                    t.put("code", code);
                    JSONObject named = Cloud.get().find("categories", "code", code);
                    t.put("name", named == null ? code : named.getString("name"));
                    out.add(t);
                }
            }
            return out;
        });
        c.register("tuya.m.cl.group.pack.sort", r -> {
            JSONObject a = area(num(r, "areaId"));
            project(a.getLongValue("gid"));
            List<JSONObject> packs = rows("groupPacks", "areaId", a.get("areaId"));
            packs.sort((x, y) -> Integer.compare(x.getIntValue("displayOrder"), y.getIntValue("displayOrder")));
            for (Object o : list(r, "sorts")) {
                JSONObject s = (JSONObject) o;
                JSONObject moved = byId(packs, "groupPackId", s.getString("id"));
                packs.remove(moved);
                JSONObject left = s.getString("leftId") == null ? null : byId(packs, "groupPackId", s.getString("leftId"));
                JSONObject right = s.getString("rightId") == null ? null : byId(packs, "groupPackId", s.getString("rightId"));
                packs.add(left != null ? packs.indexOf(left) + 1 : right != null ? packs.indexOf(right) : 0, moved);
            }
            for (int i = 0; i < packs.size(); i++) {
                packs.get(i).put("displayOrder", i);
            }
            return true;
        });
        c.register("tuya.m.cl.group.pack.name.update", r -> {
            JSONObject p = pack(r);
            p.put("name", r.require("name"));
            return true;
        });
        c.register("tuya.m.cl.group.add", r -> {
            long gid = project(r).getLongValue("gid");
            JSONObject a = area(num(r, "areaId"));
            String productId = r.params.getString("productId");
            if ((productId == null || productId.isEmpty()) && !ids(r, "devIds").isEmpty()) {
                // An area transfer names no product: the group takes its first device's.
                productId = device(ids(r, "devIds").get(0)).getString("productId");
            }
            productId = productId == null || productId.isEmpty() ? r.require("productId") : productId;
            if (product(productId) == null) {
                throw error("NOT_EXIST", "unknown product " + productId);
            }
            int type = (int) num(r, "type", 0);
            List<JSONObject> devs = new ArrayList<>();
            for (String devId : ids(r, "devIds")) {
                JSONObject d = device(devId);
                if (d.getLongValue("gid") != gid || kind(d) != type) {
                    throw error("PARAM_ILLEGAL", "device " + devId + " can not join a group of type " + type);
                }
                devs.add(d);
            }
            String name = r.params.getString("name");
            // A group made by an area transfer comes unnamed and takes the area's name.
            JSONObject g = GroupHandlers.newGroup(a, devs.isEmpty() ? null : devs.get(0), type,
                    name == null || name.isEmpty() ? a.getString("name") : name);
            g.put("productId", productId);
            g.put("category", product(productId).getString("category"));
            for (JSONObject d : devs) {
                g.getJSONArray("devIds").add(d.getString("devId"));
            }
            return copy(g);
        });
        c.register("tuya.m.cl.area.dp.publish", r -> {
            long gid = project(r).getLongValue("gid");
            JSONObject dps = dps(r);
            for (JSONObject d : devices(gid, subtree(area(num(r, "areaId")).getLongValue("areaId")))) {
                apply(d, dps);
            }
            return true;
        });
    }

    /** The pack named by groupPackId; it must be in a project of the user. */
    private static JSONObject pack(Cloud.Request r) throws Cloud.CloudError {
        JSONObject p = Cloud.get().find("groupPacks", "groupPackId", r.require("groupPackId"));
        if (p == null) {
            throw error("NOT_EXIST", "unknown group pack " + r.params.get("groupPackId"));
        }
        project(p.getLongValue("gid"));
        return p;
    }

    private static String offset(Cloud.Request r) {
        String key = str(r, "offsetKey");
        return key != null && key.matches("\\d+") ? key : null;
    }

    private static JSONArray list(Cloud.Request r, String name) throws Cloud.CloudError {
        Object v = tree(r.require(name));
        if (!(v instanceof JSONArray)) {
            throw error("PARAM_ILLEGAL", name + " must be a list");
        }
        return (JSONArray) v;
    }

    private static JSONObject dps(Cloud.Request r) throws Cloud.CloudError {
        Object v = tree(r.require("dps"));
        if (!(v instanceof JSONObject)) {
            throw error("PARAM_ILLEGAL", "dps must be an object");
        }
        return (JSONObject) v;
    }

    /** Sends the device the dp values named (by dp id or code) in dps that its schema has; an online device sets and reports them. */
    static void apply(JSONObject d, JSONObject dps) {
        if (d.getString("schema") == null) {
            return;
        }
        JSONObject values = new JSONObject();
        for (Object o : JSON.parseArray(d.getString("schema"))) {
            JSONObject dp = (JSONObject) o;
            for (String key : new String[]{dp.getString("id"), dp.getString("code")}) {
                if (key != null && dps.containsKey(key) && !"ro".equals(dp.getString("mode"))) {
                    values.put(dp.getString("id"), dps.get(key));
                }
            }
        }
        if (!values.isEmpty()) {
            TuyaHomeDataManagerStandIn.get().publishDps(d.getString("devId"), values.toJSONString(), null);
        }
    }

    private static JSONObject byId(List<JSONObject> rows, String field, String id) throws Cloud.CloudError {
        for (JSONObject row : rows) {
            if (row.getString(field).equals(id)) {
                return row;
            }
        }
        throw error("NOT_EXIST", "unknown id " + id);
    }

    private static List<JSONObject> groups(JSONObject p) {
        List<JSONObject> out = new ArrayList<>();
        for (Object id : p.getJSONArray("groupIds")) {
            JSONObject g = Cloud.get().find("groups", "id", id);
            if (g != null) {
                out.add(g);
            }
        }
        return out;
    }

    private static Set<String> members(JSONObject p) {
        Set<String> out = new LinkedHashSet<>();
        for (JSONObject g : groups(p)) {
            for (Object devId : g.getJSONArray("devIds")) {
                out.add(String.valueOf(devId));
            }
        }
        return out;
    }

    private static int kind(JSONObject d) {
        return GroupHandlers.kind(d);
    }

    private static JSONObject find(JSONObject p, JSONObject d) {
        int kind = kind(d);
        for (JSONObject g : groups(p)) {
            if (g.getIntValue("groupType") == kind && (kind == 0 || String.valueOf(d.getString("meshId")).equals(g.getString("meshId")))) {
                return g;
            }
        }
        return null;
    }

    /** The pack's group of the device's kind, made when the pack has none. */
    private static JSONObject packGroup(JSONObject p, JSONObject d) {
        JSONObject g = find(p, d);
        if (g == null) {
            g = GroupHandlers.newGroup(Cloud.get().find("areas", "areaId", p.get("areaId")), d, kind(d), null);
            g.put("name", p.getString("name") + " " + g.getString("name"));
            g.put("groupPackId", p.getString("groupPackId"));
            p.getJSONArray("groupIds").add(g.getLong("id"));
        }
        return g;
    }

    /** Takes the device out of the pack's groups; a group left empty leaves the pack and the store. */
    private static boolean leave(JSONObject p, String devId) {
        boolean found = false;
        for (JSONObject g : groups(p)) {
            if (g.getJSONArray("devIds").remove(devId)) {
                found = true;
                if (g.getJSONArray("devIds").isEmpty()) {
                    p.getJSONArray("groupIds").remove(g.get("id"));
                    rows("groups").remove(g);
                }
            }
        }
        return found;
    }

    private static JSONObject result(String devId, JSONObject p) {
        JSONObject o = new JSONObject();
        o.put("devId", devId);
        o.put("areaId", p.get("areaId"));
        return o;
    }

    /** A device as GroupDeviceBean (ComplexDeviceBean fields plus checked and online). */
    private static JSONObject groupDevice(JSONObject d, boolean checked) {
        JSONObject out = new JSONObject();
        for (String f : new String[]{"devId", "meshId", "name", "iconUrl", "areaId", "productId", "category"}) {
            out.put(f, d.get(f));
        }
        JSONObject a = Cloud.get().find("areas", "areaId", d.get("areaId"));
        out.put("areaName", a == null ? "" : a.getString("name"));
        out.put("online", d.getBooleanValue("isOnline"));
        out.put("checked", checked);
        JSONArray joined = new JSONArray();
        for (Object o : rows("groups")) {
            if (((JSONObject) o).getJSONArray("devIds").contains(d.getString("devId"))) {
                joined.add(copy((JSONObject) o));
            }
        }
        out.put("joinedGroups", joined);
        return out;
    }

    /** A pack as GroupPackBean: its groups, member count and the members' light state by dp code. */
    private static JSONObject bean(JSONObject p) {
        JSONObject b = new JSONObject();
        b.put("groupPackageId", p.getString("groupPackId"));
        b.put("name", p.getString("name"));
        b.put("areaId", p.get("areaId"));
        b.put("topCategory", p.getString("topCategory"));
        b.put("type", p.getIntValue("type"));
        List<JSONObject> devs = new ArrayList<>();
        for (String devId : members(p)) {
            JSONObject d = Cloud.get().find("devices", "devId", devId);
            if (d != null) {
                devs.add(d);
            }
        }
        b.put("deviceNum", devs.size());
        b.put("dps", AreaHandlers.dps(devs));
        JSONArray joined = new JSONArray();
        for (JSONObject g : groups(p)) {
            joined.add(copy(g));
        }
        b.put("joinedGroups", joined);
        return b;
    }
}
