// Stand-in cloud handlers for the home layer's relations: devices and groups in rooms, and their order in the home.
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static standin.cloud.CloudHandlers.*;

/**
 * A room (table "rooms") holds devices in devIds and groups in groupIds, in display order. Relation types:
 * 1 device, 2 group, 3 room (the only target). A device or group sits in one room of its project at a time.
 */
final class RelationHandlers {

    private RelationHandlers() {
    }

    static void register(Cloud c) {
        c.register("tuya.m.relation.add", r -> {
            JSONObject room = target(r);
            int type = (int) num(r, "sourceType");
            for (String id : ids(r, "sourceIds")) {
                put(room, type, id, -1);
            }
            return true;
        });
        c.register("tuya.m.relation.remove", r -> {
            JSONObject room = target(r);
            int type = (int) num(r, "sourceType");
            for (String id : ids(r, "sourceIds")) {
                members(room, type).remove(id);
            }
            return true;
        });
        c.register("tuya.m.relation.list", r -> list(target(r)));
        c.register("tuya.m.relation.move", r -> {
            JSONObject room = target(r);
            boolean sort = flag(r, "sort");
            int[] next = new int[3];
            for (Object o : bizs(r)) {
                JSONObject b = (JSONObject) o;
                int type = b.getIntValue("type");
                put(room, type, b.getString("id"), sort ? next[type]++ : -1);
            }
            return list(room);
        });
        c.register("tuya.m.home.device.sort", r -> {
            long gid = project(r).getLongValue("gid");
            JSONArray out = new JSONArray();
            for (Object o : bizs(r)) {
                JSONObject b = (JSONObject) o;
                JSONObject row = source(gid, b.getIntValue("bizType"), b.getString("bizId"));
                row.put("homeDisplayOrder", out.size());
                JSONObject s = new JSONObject();
                s.put("bizType", b.getIntValue("bizType"));
                s.put("bizId", b.getString("bizId"));
                s.put("homeDisplayOrder", out.size());
                out.add(s);
            }
            return out;
        });
    }

    private static JSONArray bizs(Cloud.Request r) throws Cloud.CloudError {
        Object v = tree(r.require("bizs"));
        if (!(v instanceof JSONArray)) {
            throw error("PARAM_ILLEGAL", "bizs is not a list");
        }
        return (JSONArray) v;
    }

    /** The target room; targets other than rooms are not held. */
    private static JSONObject target(Cloud.Request r) throws Cloud.CloudError {
        if (num(r, "targetType") != 3) {
            throw error("PARAM_ILLEGAL", "unsupported target type " + r.params.get("targetType"));
        }
        JSONObject room = Cloud.get().find("rooms", "roomId", num(r, "targetId"));
        if (room == null) {
            throw error("NOT_EXIST", "unknown room " + r.params.get("targetId"));
        }
        project(room.getLongValue("gid"));
        return room;
    }

    private static JSONArray members(JSONObject room, int type) throws Cloud.CloudError {
        if (type != 1 && type != 2) {
            throw error("PARAM_ILLEGAL", "unsupported source type " + type);
        }
        String field = type == 1 ? "devIds" : "groupIds";
        JSONArray ids = room.getJSONArray(field);
        if (ids == null) {
            ids = new JSONArray();
            room.put(field, ids);
        }
        return ids;
    }

    /** The project's device (type 1) or group (type 2) row. */
    private static JSONObject source(long gid, int type, String id) throws Cloud.CloudError {
        JSONObject row = type == 1 ? device(id) : type == 2 ? group(Long.parseLong(id)) : null;
        if (row == null || row.getLongValue("gid") != gid) {
            throw error("NOT_EXIST", "unknown device or group " + id);
        }
        return row;
    }

    /** Moves a device or group into the room (out of the project's other rooms), at index or at the end. */
    private static void put(JSONObject room, int type, String id, int index) throws Cloud.CloudError {
        long gid = room.getLongValue("gid");
        try {
            source(gid, type, id);
        } catch (NumberFormatException e) {
            throw error("PARAM_ILLEGAL", "bad group id " + id);
        }
        for (JSONObject other : rows("rooms", "gid", gid)) {
            members(other, type).remove(id);
        }
        JSONArray ids = members(room, type);
        ids.add(index < 0 || index > ids.size() ? ids.size() : index, id);
    }

    /** The room's devices then groups, each with its display order. */
    private static JSONArray list(JSONObject room) throws Cloud.CloudError {
        JSONArray out = new JSONArray();
        for (int type = 1; type <= 2; type++) {
            List<Object> ids = members(room, type);
            for (Object id : ids) {
                JSONObject e = new JSONObject();
                e.put("type", type);
                e.put("id", String.valueOf(id));
                e.put("displayOrder", out.size());
                out.add(e);
            }
        }
        return out;
    }
}
