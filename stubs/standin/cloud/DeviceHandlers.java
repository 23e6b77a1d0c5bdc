// Stand-in cloud handlers for devices: lists, detail, counts, moves between areas, relations, products, rated power.
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.cloud.CloudHandlers.*;

/** Devices are rows of table "devices" in the platform DeviceBean's fields, plus gid, areaId and parentCategory. */
final class DeviceHandlers {

    private DeviceHandlers() {
    }

    static void register(Cloud c) {
        c.register("tuya.m.cl.device.list", r -> {
            Cloud.Request q = r;
            if ("4.0".equals(r.version)) {
                // 4.0 carries its query as a JSON text under offsetKey.
                JSONObject key = JSON.parseObject(r.require("offsetKey"));
                q = new Cloud.Request(r.api, r.version, key, r.gid);
            }
            long gid = project(r).getLongValue("gid");
            long areaId = num(q, "areaId", 0);
            String tag = str(q, "tag") != null ? str(q, "tag") : str(q, "category");
            // devId names the device a choice is made for (a switch picking its lights): it is left out.
            String chooser = q != r ? null : str(q, "devId");
            String search = q != r ? str(q, "devId") : null;
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject d : devices(gid, areaId == 0 ? null : subtree(area(areaId).getLongValue("areaId")))) {
                boolean kind = tag == null || tag.equals(d.getString("parentCategory")) || tag.equals(d.getString("category"));
                boolean found = search == null || search.equals(d.getString("devId")) || d.getString("name").contains(search);
                found &= chooser == null || !chooser.equals(d.getString("devId"));
                if (kind && found) {
                    out.add(deviceResp(d));
                }
            }
            // The offsetKey is a 1-based position: the app asks for its first page with "1".
            String key = str(q, "offsetKey");
            if (key != null && key.matches("\\d+")) {
                key = String.valueOf(Math.max(0, Integer.parseInt(key) - 1));
            }
            JSONObject result = page(out, key, (int) num(q, "limit", 0), "devices");
            result.put("offsetKey", String.valueOf(result.getIntValue("offsetKey") + 1));
            return result;
        });
        c.register("tuya.m.cl.device.detail", r -> {
            project(r);
            JSONObject d = device(r.require("devId"));
            JSONObject out = deviceResp(d);
            JSONArray groups = new JSONArray();
            for (Object o : rows("groups")) {
                JSONObject g = (JSONObject) o;
                if (g.getJSONArray("devIds").contains(d.getString("devId"))) {
                    groups.add(named(g.getString("name")));
                }
            }
            JSONArray scenes = new JSONArray();
            for (Object o : rows("scenes")) {
                if (JSON.toJSONString(o).contains(d.getString("devId"))) {
                    scenes.add(named(((JSONObject) o).getString("name")));
                }
            }
            out.put("joinGroups", groups);
            out.put("joinScenes", scenes);
            out.put("joinLinkages", new JSONArray());
            out.put("joinSchedules", new JSONArray());
            JSONObject gw = d.getString("meshId") == null ? null : Cloud.get().find("devices", "devId", d.getString("meshId"));
            out.put("gateway", gw == null ? null : deviceResp(gw));
            return out;
        });
        c.register("tuya.m.cl.device.monitor.list", r -> {
            // The gid is a project or, as the lighting code sends it, an area.
            List<JSONObject> devs;
            JSONObject p = Cloud.get().find("projects", "gid", r.gid);
            if (p != null) {
                devs = devices(project(r).getLongValue("gid"), null);
            } else {
                JSONObject a = area(r.gid);
                devs = devices(project(a.getLongValue("gid")).getLongValue("gid"), subtree(r.gid));
            }
            int online = 0;
            int abnormal = 0;
            for (JSONObject d : devs) {
                online += d.getBooleanValue("isOnline") ? 1 : 0;
                for (JSONObject alarm : rows("alarms", "devId", d.getString("devId"))) {
                    abnormal += alarm.getBooleanValue("disalarm") ? 0 : 1;
                }
            }
            JSONArray categories = new JSONArray();
            for (Object o : AreaHandlers.categoryInfos(devs)) {
                JSONObject info = (JSONObject) o;
                if (!"all".equals(info.getString("category"))) {
                    JSONObject named = Cloud.get().find("categories", "code", info.getString("category"));
                    JSONObject k = named(named == null ? info.getString("category") : named.getString("name"));
                    k.put("category", info.getString("category"));
                    k.put("amount", info.getIntValue("totalCount"));
                    k.put("iconUrl", "");
                    categories.add(k);
                }
            }
            JSONObject out = new JSONObject();
            out.put("totalCount", devs.size());
            out.put("onlineCount", online);
            out.put("offlineCount", devs.size() - online);
            out.put("abnormalCount", abnormal);
            out.put("categoryList", categories);
            return out;
        });
        c.register("tuya.m.cl.device.multicontrol.list", r -> {
            // The switches that can share control in an area (or under a gateway, when areaId names one).
            long gid = project(r).getLongValue("gid");
            String where = r.require("areaId");
            JSONObject gw = Cloud.get().find("devices", "devId", where);
            JSONArray out = new JSONArray();
            for (JSONObject d : devices(gid, gw != null ? null : subtree(area(num(r, "areaId")).getLongValue("areaId")))) {
                if ("dgzm".equals(d.getString("parentCategory")) && (gw == null || where.equals(d.getString("meshId")))) {
                    out.add(deviceResp(d));
                }
            }
            return out;
        });
        c.register("tuya.m.cl.device.sort", r -> {
            // Each dragged device goes right after its new upper neighbour (or before its lower one; a lower
            // neighbour that is dragged too has no place yet, so the first one below the dragged run counts).
            long gid = project(r).getLongValue("gid");
            area(num(r, "areaId"));
            JSONArray table = Cloud.get().table("devices");
            JSONArray items = JSON.parseArray(r.require("items"));
            Map<String, String> nexts = new HashMap<>();
            for (Object o : items) {
                nexts.put(((JSONObject) o).getString("devId"), ((JSONObject) o).getString("nextDevId"));
            }
            for (Object o : items) {
                JSONObject item = (JSONObject) o;
                JSONObject d = device(item.getString("devId"));
                if (d.getLongValue("gid") != gid) {
                    throw error("PERMISSION_DENIED", "device " + item.getString("devId") + " is not in project " + gid);
                }
                table.remove(d);
                String pre = item.getString("preDevId");
                String next = item.getString("nextDevId");
                for (int i = 0; i < items.size() && nexts.containsKey(next); i++) {
                    next = nexts.get(next);
                }
                int at = pre != null ? table.indexOf(device(pre)) + 1 : next != null ? table.indexOf(device(next)) : table.size();
                table.add(at, d);
            }
            return true;
        });
        c.register("tuya.m.cl.device.relations.save", r -> {
            long gid = project(r).getLongValue("gid");
            JSONObject target = area(num(r, "areaId"));
            return move(gid, ids(r, "devIds"), target, false);
        });
        c.register("tuya.m.cl.device.room.save", r -> {
            long gid = project(r).getLongValue("gid");
            move(gid, ids(r, "devIds"), area(num(r, "areaId")), false);
            return true;
        });
        c.register("tuya.m.cl.device.task.result.get", r -> {
            JSONObject task = Cloud.get().find("tasks", "taskId", r.require("taskId"));
            if (task == null) {
                throw error("NOT_EXIST", "unknown task " + r.params.get("taskId"));
            }
            JSONObject out = new JSONObject();
            out.put("success", task.get("success"));
            out.put("failed", task.get("failed"));
            return out;
        });
        c.register("tuya.m.cl.device.project.mesh.list", r -> {
            long gid = project(r).getLongValue("gid");
            // MACs come as a JSON array or a comma list; the answer gives them as the app asks (hex, no colons)
            String macList = String.valueOf(r.params.get("macAddressList"));
            Set<String> macs = new LinkedHashSet<>();
            for (String m : macList.startsWith("[") ? JSON.parseArray(macList, String.class) : Arrays.asList(macList.split(","))) {
                macs.add(bareMac(m));
            }
            Set<String> nodes = new LinkedHashSet<>(Arrays.asList(String.valueOf(r.params.get("nodeIdList")).split(",")));
            JSONArray devs = new JSONArray();
            List<String> pids = new ArrayList<>();
            for (JSONObject d : devices(gid, null)) {
                if (macs.contains(bareMac(d.getString("mac"))) || nodes.contains(d.getString("nodeId"))) {
                    JSONObject resp = deviceResp(d);
                    resp.put("mac", bareMac(d.getString("mac")));
                    devs.add(resp);
                    pids.add(d.getString("productId"));
                }
            }
            JSONObject out = products(pids);
            out.put("devices", devs);
            return out;
        });
        c.register("tuya.m.cl.device.save.relation", r -> {
            JSONObject rel = relation(r.require("devId"), null);
            rel.put("extend", str(r, "deviceExtend"));
            return relate(rel, r);
        });
        c.register("tuya.m.cl.remote.device.save.relation", r -> {
            JSONObject rel = relation(r.require("devId"), str(r, "categoryCode"));
            rel.put("extend", str(r, "extend"));
            return relate(rel, r);
        });
        c.register("tuya.m.cl.remote.device.relation.list", r -> {
            // queryExtendParams "bound": 1 asks for the devices bound to the remote only; the app pages by
            // number (offsetKey 1, 2, ...).
            JSONObject remote = device(r.require("devId"));
            JSONObject rel = relation(remote.getString("devId"), str(r, "categoryCode"));
            String query = str(r, "queryExtendParams");
            JSONObject q = query == null ? new JSONObject() : JSON.parseObject(query);
            // The candidates are the chosen area's; the bound devices, wherever they are.
            List<JSONObject> devs = candidates(remote, q.getIntValue("bound") == 1 ? 0 : q.getLongValue("areaId"));
            if (q.getIntValue("bound") == 1) {
                devs.removeIf(d -> !rel.getJSONArray("devIds").contains(d.getString("devId")));
            }
            String page = str(r, "offsetKey");
            if (page != null && page.matches("\\d+")) {
                r.params.put("offsetKey", String.valueOf(Math.max(0, Integer.parseInt(page) - 1) * (int) num(r, "limit", 0)));
            }
            return matched(devs, rel, r);
        });
        c.register("tuya.m.cl.biz.scence.device.list", r -> {
            JSONObject owner = device(r.require("devId"));
            return matched(candidates(owner, num(r, "areaId", 0)), relation(owner.getString("devId"), null), r);
        });
        c.register("tuya.m.cl.project.device.gw.list", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject d : devices(project(r).getLongValue("gid"), null)) {
                if ("wg".equals(d.getString("parentCategory"))) {
                    out.add(deviceResp(d));
                }
            }
            return out;
        });
        c.register("tuya.m.my.rule.device.list", r -> {
            // Devices shared with a project member by rules (rows of "ruleDevices": gid, devId).
            long gid = project(r).getLongValue("gid");
            JSONArray out = new JSONArray();
            for (JSONObject rule : rows("ruleDevices", "gid", gid)) {
                out.add(deviceResp(device(rule.getString("devId"))));
            }
            return out;
        });
        c.register("tuya.m.cl.product.base.list", r -> productList(r, false));
        c.register("tuya.m.cl.product.ext.list", r -> productList(r, true));
        c.register("tuya.m.device.ref.info.list", r -> {
            JSONArray out = new JSONArray();
            for (String pid : ids(r, "productIds")) {
                JSONObject p = product(pid);
                if (p != null) {
                    out.add(productBean(p));
                }
            }
            return out;
        });
        c.register("tuya.m.cl.device.dp.power.list", r -> {
            JSONObject d = device(r.require("devId"));
            JSONObject powers = d.getJSONObject("dpPowers");
            JSONArray out = new JSONArray();
            for (Object o : JSON.parseArray(d.getString("schema"))) {
                JSONObject dp = (JSONObject) o;
                if ("bool".equals(dp.getJSONObject("property").getString("type"))) {
                    JSONObject info = new JSONObject();
                    info.put("devId", d.getString("devId"));
                    info.put("dpId", dp.getIntValue("id"));
                    info.put("dpCode", dp.getString("code"));
                    info.put("dpName", dp.getString("code"));
                    String key = powers != null && powers.containsKey(dp.getString("code")) ? dp.getString("code") : dp.getString("id");
                    info.put("power", powers != null && powers.containsKey(key) ? powers.getString(key) : d.getString("power"));
                    out.add(info);
                }
            }
            return out;
        });
        c.register("tuya.m.cl.device.dp.power.save", r -> {
            project(r);
            JSONArray data = JSON.parseArray(r.require("data"));
            for (Object o : data) {
                device(((JSONObject) o).getString("devId"));
            }
            for (Object o : data) {
                JSONObject info = (JSONObject) o;
                JSONObject d = device(info.getString("devId"));
                JSONObject powers = d.getJSONObject("dpPowers") == null ? new JSONObject() : d.getJSONObject("dpPowers");
                for (Object p : info.getJSONArray("dpPowers")) {
                    JSONObject dp = (JSONObject) p;
                    // The app names each point by its code (dpCode), other callers by its id.
                    powers.put(dp.getString("dpId") != null ? dp.getString("dpId") : dp.getString("dpCode"), dp.getString("power"));
                }
                d.put("dpPowers", powers);
            }
            return true;
        });
        c.register("tuya.m.cl.device.power.save", r -> {
            project(r);
            String power = r.require("power");
            try {
                Double.parseDouble(power);
            } catch (NumberFormatException e) {
                throw error("PARAM_ILLEGAL", "power must be a number");
            }
            List<String> devIds = ids(r, "devIds");
            if (devIds.isEmpty()) {
                throw error("1001", "none device choose.");
            }
            for (String devId : devIds) {
                device(devId);
            }
            for (String devId : devIds) {
                device(devId).put("power", power);
            }
            return true;
        });
        // The device info menu: the device's Wi-Fi signal, IP and MAC as its row holds them.
        c.register("tuya.m.device.network.info", r -> {
            JSONObject d = device(r.require("devId"));
            JSONObject out = new JSONObject();
            out.put("devStrength", d.get("wifiSignal"));
            out.put("ip", d.get("ip"));
            out.put("mac", d.get("mac"));
            return out;
        });
    }

    static JSONObject named(String name) {
        JSONObject o = new JSONObject();
        o.put("name", name);
        return o;
    }

    /** A MAC as the app sends it: lower-case hex without colons. */
    static String bareMac(String mac) {
        return mac == null ? "" : mac.replace(":", "").toLowerCase();
    }

    /** A device row as DeviceRespBean: the row plus its area's name and its dp schema by id. */
    static JSONObject deviceResp(JSONObject d) {
        JSONObject out = copy(d);
        JSONObject a = Cloud.get().find("areas", "areaId", d.get("areaId"));
        out.put("areaName", a == null ? "" : a.getString("name"));
        out.put("schemaMap", schemaMap(d.getString("schema"), "id"));
        return out;
    }

    /** SchemaBean entries of a JSON schema, keyed by dp id or code; property is kept as JSON text. */
    static JSONObject schemaMap(String schema, String key) {
        JSONObject out = new JSONObject();
        if (schema != null) {
            for (Object o : JSON.parseArray(schema)) {
                JSONObject dp = copy((JSONObject) o);
                JSONObject property = dp.getJSONObject("property");
                dp.put("schemaType", property == null ? null : property.getString("type"));
                dp.put("property", property == null ? null : property.toJSONString());
                dp.put("name", dp.getString("code"));
                out.put(dp.getString(key), dp);
            }
        }
        return out;
    }

    /** A product row as ProductBean, with its schema maps filled from the schema text. */
    static JSONObject productBean(JSONObject p) {
        JSONObject out = copy(p);
        JSONObject info = out.getJSONObject("schemaInfo");
        if (info != null) {
            info.put("schemaMap", schemaMap(info.getString("schema"), "id"));
            info.put("dpCodeSchemaMap", schemaMap(info.getString("schema"), "code"));
        }
        return out;
    }

    /**
     * Moves devices into an area (leaving the groups of their old area) as one task, and answers the
     * task (taskId, expiredSeconds). Unknown devices or devices of another project are reported as failed.
     * When intoGroups is set, each moved device also joins the area's group of its kind.
     */
    static JSONObject move(long gid, List<String> devIds, JSONObject target, boolean intoGroups) {
        JSONArray success = new JSONArray();
        JSONArray failed = new JSONArray();
        for (String devId : devIds) {
            JSONObject d = Cloud.get().find("devices", "devId", devId);
            if (d == null || d.getLongValue("gid") != gid) {
                failed.add(devId);
                continue;
            }
            if (d.getLongValue("areaId") != target.getLongValue("areaId")) {
                leaveGroups(devId);
                d.put("areaId", target.getLongValue("areaId"));
            }
            if (intoGroups) {
                GroupHandlers.join(d, target);
            }
            JSONObject ok = new JSONObject();
            ok.put("devId", devId);
            ok.put("areaId", target.get("areaId"));
            success.add(ok);
        }
        return task(success, failed);
    }

    /** Stores a task row with its succeeded and failed devices; answers its taskId and expiredSeconds. */
    static JSONObject task(JSONArray success, JSONArray failed) {
        JSONObject task = new JSONObject();
        task.put("taskId", String.valueOf(Cloud.get().nextId()));
        task.put("success", success);
        task.put("failed", failed);
        rows("tasks").add(task);
        JSONObject out = new JSONObject();
        out.put("taskId", task.getString("taskId"));
        out.put("expiredSeconds", 30);
        return out;
    }

    /** The stored relation of a switch or remote, created empty when it has none. */
    private static JSONObject relation(String devId, String categoryCode) throws Cloud.CloudError {
        JSONObject d = device(devId);
        JSONObject rel = Cloud.get().find("relations", "devId", devId);
        if (rel == null) {
            rel = new JSONObject();
            rel.put("devId", devId);
            rel.put("categoryCode", categoryCode == null ? d.getString("category") : categoryCode);
            rel.put("devIds", new JSONArray());
            rows("relations").add(rel);
        }
        return rel;
    }

    private static boolean relate(JSONObject rel, Cloud.Request r) throws Cloud.CloudError {
        List<String> add = has(r, "addDevIds") ? ids(r, "addDevIds") : new ArrayList<>();
        List<String> del = has(r, "delDevIds") ? ids(r, "delDevIds") : new ArrayList<>();
        for (String devId : add) {
            device(devId);
        }
        JSONArray members = rel.getJSONArray("devIds");
        members.removeAll(del);
        for (String devId : add) {
            if (!members.contains(devId)) {
                members.add(devId);
            }
        }
        return true;
    }

    /** Lights that a mesh switch or remote can be bound to: same mesh, optionally in an area. */
    private static List<JSONObject> candidates(JSONObject owner, long areaId) throws Cloud.CloudError {
        Set<Long> areas = areaId == 0 ? null : subtree(area(areaId).getLongValue("areaId"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : devices(owner.getLongValue("gid"), areas)) {
            if ("zm".equals(d.getString("parentCategory")) && !d.getString("devId").equals(owner.getString("devId"))
                    && owner.getString("meshId") != null && owner.getString("meshId").equals(d.getString("meshId"))) {
                out.add(d);
            }
        }
        return out;
    }

    /** SceneMatchedDeviceBean / DeviceLocalMeshTotalBean: devices and, per device, whether it is bound. */
    private static JSONObject matched(List<JSONObject> devs, JSONObject rel, Cloud.Request r) throws Cloud.CloudError {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject d : devs) {
            JSONObject item = deviceResp(d);
            item.put("checked", rel.getJSONArray("devIds").contains(d.getString("devId")));
            item.put("deviceInfo", deviceResp(d));
            items.add(item);
        }
        JSONObject out = page(items, str(r, "offsetKey"), (int) num(r, "limit", 0), "devices");
        out.put("list", out.getJSONArray("devices"));
        return out;
    }

    /** Products by the ids in offsetKey.productIds, or those of a project's devices (legacy paging key). */
    private static JSONArray productList(Cloud.Request r, boolean ext) throws Cloud.CloudError {
        JSONObject key = JSON.parseObject(JSON.toJSONString(tree(r.require("offsetKey"))));
        List<String> pids = new ArrayList<>();
        if (key.containsKey("productIds")) {
            for (Object o : key.getJSONArray("productIds")) {
                pids.add(String.valueOf(o));
            }
        } else {
            for (JSONObject d : devices(project(key.getLongValue("gid")).getLongValue("gid"), null)) {
                pids.add(d.getString("productId"));
            }
        }
        JSONObject all = products(pids);
        return new JSONArray(new ArrayList<>(all.getJSONObject(ext ? "productExtInfo" : "productBaseInfo").values()));
    }

    /** productBaseInfo and productExtInfo maps (by product id) for the known ids among the given ones. */
    static JSONObject products(List<String> pids) {
        JSONObject base = new JSONObject();
        JSONObject ext = new JSONObject();
        for (String pid : pids) {
            JSONObject p = product(pid);
            if (p != null) {
                JSONObject bean = productBean(p);
                base.put(pid, bean);
                JSONObject e = new JSONObject();
                e.put("id", pid);
                e.put("schemaInfo", bean.get("schemaInfo"));
                e.put("standard", p.get("standard"));
                e.put("shortcut", p.get("shortcut"));
                e.put("sSchema", p.get("sSchema"));
                ext.put(pid, e);
            }
        }
        JSONObject out = new JSONObject();
        out.put("productBaseInfo", base);
        out.put("productExtInfo", ext);
        return out;
    }
}
