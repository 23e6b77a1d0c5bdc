// Stand-in cloud handlers for the home layer: project edit/delete/order/binding, rooms, multi-control, mobile binding.
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static standin.cloud.CloudHandlers.*;

/**
 * Rooms are rows of table "rooms" (roomId, gid, name, displayOrder, devIds); multi-control groups are rows of
 * "multiControls" (id, gid, groupName, groupType, enabled, groupDetail: devId/dpId pairs).
 */
final class HomeHandlers {

    private static final String[] PROJECT_FIELDS = {"name", "lon", "lat", "geoName", "address", "regionLocationId",
            "leaderName", "leaderMobile", "marketCode", "country", "countryCode"};

    private HomeHandlers() {
    }

    static void register(Cloud c) {
        c.register("tuya.m.cl.project.update", r -> {
            JSONObject p = project(r);
            r.require("name");
            for (String field : PROJECT_FIELDS) {
                if (has(r, field)) {
                    p.put(field, r.params.get(field));
                }
            }
            if (has(r, "address")) {
                p.put("detail", str(r, "address"));
            }
            if (has(r, "rooms")) {
                for (String name : ids(r, "rooms")) {
                    if (rows("rooms", "gid", p.get("gid")).stream().noneMatch(o -> name.equals(o.getString("name")))) {
                        addRoom(p.getLongValue("gid"), name);
                    }
                }
            }
            return true;
        });
        c.register("tuya.m.cl.project.delete", r -> {
            // The key is the one a password check (tuya.m.cl.user.pwd.check) handed out.
            JSONObject p = project(r);
            if (!r.require("key").equals(user().getString("withdrawKey"))) {
                throw error("PARAM_ILLEGAL", "the key does not match a password check");
            }
            Object gid = p.get("gid");
            for (String table : new String[]{"devices", "areas", "groups", "groupPacks", "scenes", "rooms", "meshes", "multiControls", "tickets", "alarms"}) {
                rows(table).removeIf(o -> String.valueOf(gid).equals(String.valueOf(((JSONObject) o).get("gid"))));
            }
            rows("projects").remove(p);
            return true;
        });
        c.register("tuya.m.cl.project.sort", r -> {
            JSONArray all = rows("projects");
            List<JSONObject> sorted = new ArrayList<>();
            for (String gid : ids(r, "gids")) {
                sorted.add(project(Long.parseLong(gid.matches("\\d+") ? gid : "0")));
            }
            all.removeAll(sorted);
            all.addAll(0, sorted);
            for (int i = 0; i < sorted.size(); i++) {
                sorted.get(i).put("displayOrder", i);
            }
            return true;
        });
        c.register("tuya.m.cl.project.device.bind", r -> {
            // Devices join the project, into its unassigned area.
            JSONObject p = project(r);
            JSONObject unassigned = areaOfType(p.getLongValue("gid"), 3);
            List<JSONObject> devs = new ArrayList<>();
            for (String devId : ids(r, "devIds")) {
                JSONObject d = device(devId);
                if (d.getLongValue("gid") != 0 && d.getLongValue("gid") != p.getLongValue("gid")) {
                    project(d.getLongValue("gid"));
                }
                devs.add(d);
            }
            for (JSONObject d : devs) {
                if (d.getLongValue("gid") != p.getLongValue("gid")) {
                    leaveGroups(d.getString("devId"));
                    d.put("gid", p.getLongValue("gid"));
                    d.put("areaId", unassigned == null ? 0 : unassigned.getLongValue("areaId"));
                }
            }
            return true;
        });
        c.register("tuya.m.room.add", r -> addRoom(project(r).getLongValue("gid"), r.require("name")));
        c.register("tuya.m.room.remove", r -> rows("rooms").remove(room(r)));
        c.register("tuya.m.room.name.update", r -> {
            JSONObject room = room(r);
            room.put("name", r.require("name"));
            return true;
        });
        c.register("tuya.m.room.list", r -> {
            List<JSONObject> rooms = rows("rooms", "gid", project(r).getLongValue("gid"));
            rooms.sort((x, y) -> Integer.compare(x.getIntValue("displayOrder"), y.getIntValue("displayOrder")));
            return new JSONArray(new ArrayList<>(rooms));
        });
        c.register("tuya.m.room.sort", r -> {
            JSONArray out = new JSONArray();
            for (String roomId : ids(r, "roomIds")) {
                JSONObject room = Cloud.get().find("rooms", "roomId", roomId);
                if (room == null) {
                    throw error("NOT_EXIST", "unknown room " + roomId);
                }
                project(room.getLongValue("gid"));
                room.put("displayOrder", out.size());
                out.add(room);
            }
            return out;
        });
        c.register("tuya.m.multicontrol.disable", r -> enable(r, false));
        c.register("tuya.m.multicontrol.enable", r -> enable(r, true));
        c.register("tuya.m.multicontrol.dp.list", r -> {
            project(r);
            JSONObject d = device(r.require("devId"));
            JSONArray out = new JSONArray();
            for (JSONObject dp : switches(d)) {
                JSONObject info = new JSONObject();
                info.put("devId", d.getString("devId"));
                info.put("dpId", dp.getString("id"));
                info.put("dpName", dp.getString("code"));
                info.put("name", d.getString("name"));
                out.add(info);
            }
            return out;
        });
        c.register("tuya.m.multicontrol.dp.relation", r -> {
            long gid = project(r).getLongValue("gid");
            JSONObject d = device(r.require("devId"));
            JSONArray datapoints = new JSONArray();
            for (JSONObject dp : switches(d)) {
                datapoints.add(dp.getString("id"));
            }
            JSONArray groups = new JSONArray();
            for (JSONObject m : rows("multiControls", "gid", gid)) {
                if (holds(m, d.getString("devId"), null)) {
                    groups.add(link(m));
                }
            }
            JSONObject out = new JSONObject();
            out.put("datapoints", datapoints);
            out.put("mcGroups", groups);
            return out;
        });
        c.register("tuya.m.multicontrol.device.list", r -> {
            // The switches of a project (relationId is the project) that can join a multi-control group.
            long gid = project(num(r, "relationId")).getLongValue("gid");
            JSONArray out = new JSONArray();
            for (JSONObject d : devices(gid, null)) {
                if (!switches(d).isEmpty()) {
                    JSONObject info = new JSONObject();
                    info.put("devId", d.getString("devId"));
                    info.put("name", d.getString("name"));
                    info.put("iconUrl", d.getString("iconUrl"));
                    out.add(info);
                }
            }
            return out;
        });
        c.register("tuya.m.multicontrol.link.info", r -> {
            long gid = project(r).getLongValue("gid");
            String devId = device(r.require("devId")).getString("devId");
            String dpId = r.require("dpId");
            for (JSONObject m : rows("multiControls", "gid", gid)) {
                if (holds(m, devId, dpId)) {
                    return link(m);
                }
            }
            JSONObject none = new JSONObject();
            none.put("multiGroupId", 0);
            return none;
        });
        c.register("tuya.m.multicontrol.save", r -> {
            // relationId is the project; an id of 0 creates the group, else it replaces the stored one.
            long gid = project(num(r, "relationId")).getLongValue("gid");
            JSONObject bean = JSON.parseObject(r.require("multiControl"));
            JSONArray detail = bean.getJSONArray("groupDetail") == null ? new JSONArray() : bean.getJSONArray("groupDetail");
            for (Object o : detail) {
                JSONObject d = device(((JSONObject) o).getString("devId"));
                if (d.getLongValue("gid") != gid) {
                    throw error("PERMISSION_DENIED", "device " + d.getString("devId") + " is not in project " + gid);
                }
            }
            JSONObject m = bean.getLongValue("id") == 0 ? null : Cloud.get().find("multiControls", "id", bean.getLongValue("id"));
            if (m == null && bean.getLongValue("id") != 0) {
                throw error("NOT_EXIST", "unknown multi-control group " + bean.getLongValue("id"));
            }
            if (m == null) {
                m = new JSONObject();
                m.put("id", Cloud.get().nextId());
                m.put("gid", gid);
                m.put("enabled", true);
                rows("multiControls").add(m);
            }
            m.put("groupName", bean.getString("groupName"));
            m.put("groupType", bean.getIntValue("groupType"));
            m.put("groupDetail", detail);
            JSONObject out = copy(m);
            out.remove("gid");
            return out;
        });
        c.register("tuya.m.user.mobile.bind.code.send", r -> {
            JSONObject u = user();
            String mobile = r.require("mobile");
            if (!mobile.matches("\\d{5,15}")) {
                throw error("PARAM_ILLEGAL", "not a mobile number");
            }
            // The code would go out by SMS; the store keeps it for the bind request.
            u.put("bindCode", String.format("%06d", Cloud.get().nextId() % 1000000));
            u.put("bindMobile", r.require("countryCode") + "-" + mobile);
            return true;
        });
        c.register("tuya.m.user.mobile.bind", r -> {
            JSONObject u = user();
            String target = r.require("countryCode") + "-" + r.require("mobile");
            if (!target.equals(u.getString("bindMobile")) || !r.require("code").equals(u.getString("bindCode"))) {
                throw error("USER_CODE_WRONG", "wrong verification code");
            }
            u.put("mobile", r.require("mobile"));
            u.put("countryCode", r.require("countryCode"));
            u.remove("bindCode");
            u.remove("bindMobile");
            return true;
        });
        c.register("tuya.m.cl.small.group.list", r -> {
            // The local (mesh) groups a device is in.
            String devId = device(r.require("devId")).getString("devId");
            JSONArray out = new JSONArray();
            for (Object o : rows("groups")) {
                JSONObject g = (JSONObject) o;
                if (g.getString("localId") != null && g.getJSONArray("devIds").contains(devId)) {
                    JSONObject s = new JSONObject();
                    s.put("localId", g.getString("localId"));
                    s.put("name", g.getString("name"));
                    out.add(s);
                }
            }
            return out;
        });
    }

    private static JSONObject addRoom(long gid, String name) {
        JSONObject room = new JSONObject();
        room.put("roomId", Cloud.get().nextId());
        room.put("gid", gid);
        room.put("name", name);
        room.put("displayOrder", rows("rooms", "gid", gid).size());
        room.put("devIds", new JSONArray());
        rows("rooms").add(room);
        return room;
    }

    private static JSONObject room(Cloud.Request r) throws Cloud.CloudError {
        JSONObject room = Cloud.get().find("rooms", "roomId", num(r, "roomId"));
        if (room == null) {
            throw error("NOT_EXIST", "unknown room " + r.params.get("roomId"));
        }
        project(room.getLongValue("gid"));
        return room;
    }

    private static boolean enable(Cloud.Request r, boolean on) throws Cloud.CloudError {
        JSONObject m = Cloud.get().find("multiControls", "id", num(r, "relationId"));
        if (m == null) {
            throw error("NOT_EXIST", "unknown multi-control group " + r.params.get("relationId"));
        }
        project(m.getLongValue("gid"));
        m.put("enabled", on);
        return true;
    }

    /** The boolean, writable dps of a device (the switches a multi-control group ties together). */
    private static List<JSONObject> switches(JSONObject d) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : JSON.parseArray(d.getString("schema") == null ? "[]" : d.getString("schema"))) {
            JSONObject dp = (JSONObject) o;
            JSONObject property = dp.getJSONObject("property");
            if (property != null && "bool".equals(property.getString("type")) && !"ro".equals(dp.getString("mode"))) {
                out.add(dp);
            }
        }
        return out;
    }

    private static boolean holds(JSONObject m, String devId, String dpId) {
        for (Object o : m.getJSONArray("groupDetail")) {
            JSONObject e = (JSONObject) o;
            if (devId.equals(e.getString("devId")) && (dpId == null || dpId.equals(e.getString("dpId")))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject link(JSONObject m) {
        JSONObject out = new JSONObject();
        out.put("multiGroupId", m.get("id"));
        out.put("groupName", m.getString("groupName"));
        out.put("enabled", m.getBooleanValue("enabled"));
        return out;
    }
}
