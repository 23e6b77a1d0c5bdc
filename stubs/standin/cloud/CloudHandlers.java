// Stand-in for the cloud's API routing: registers every handler and holds the helpers they share.
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Registers the cloud stand-in's handlers (one class per area of the API) and gives them the shared
 * reading of parameters, lookups in the store and paging. Errors: PARAM_ILLEGAL for a missing or
 * malformed parameter, NOT_EXIST for an unknown id, PERMISSION_DENIED for a project the signed-in
 * user does not own, USER_SESSION_INVALID when nobody is signed in.
 */
public final class CloudHandlers {

    private CloudHandlers() {
    }

    public static void registerAll() {
        Cloud cloud = Cloud.get();
        AreaHandlers.register(cloud);
        DeviceHandlers.register(cloud);
        GroupHandlers.register(cloud);
        ProjectHandlers.register(cloud);
        UserHandlers.register(cloud);
        EnergyHandlers.register(cloud);
        RepairHandlers.register(cloud);
        SceneHandlers.register(cloud);
        BatchHandlers.register(cloud);
        GroupPackHandlers.register(cloud);
        HomeHandlers.register(cloud);
        LightingHandlers.register(cloud);
        RelationHandlers.register(cloud);
    }

    static Cloud.CloudError error(String code, String message) {
        return new Cloud.CloudError(code, message);
    }

    static JSONArray rows(String table) {
        return Cloud.get().table(table);
    }

    static List<JSONObject> rows(String table, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : rows(table)) {
            JSONObject row = (JSONObject) o;
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) {
                out.add(row);
            }
        }
        return out;
    }

    /** A JSON value given as a string (a JSON text) or as an object, read as fastjson's tree. */
    static Object tree(Object value) {
        if (value instanceof String) {
            String s = ((String) value).trim();
            if (s.startsWith("{") || s.startsWith("[")) {
                return JSON.parse(s);
            }
            return s;
        }
        return value == null ? null : JSON.toJSON(value);
    }

    static boolean has(Cloud.Request r, String name) {
        Object v = r.params.get(name);
        return v != null && !String.valueOf(v).isEmpty() && !"null".equals(String.valueOf(v));
    }

    static long num(Cloud.Request r, String name, long def) throws Cloud.CloudError {
        if (!has(r, name)) {
            return def;
        }
        try {
            return Long.parseLong(String.valueOf(r.params.get(name)).trim());
        } catch (NumberFormatException e) {
            throw error("PARAM_ILLEGAL", "parameter " + name + " is not a number");
        }
    }

    static long num(Cloud.Request r, String name) throws Cloud.CloudError {
        r.require(name);
        return num(r, name, 0);
    }

    static double real(Cloud.Request r, String name, double def) throws Cloud.CloudError {
        if (!has(r, name)) {
            return def;
        }
        try {
            return Double.parseDouble(String.valueOf(r.params.get(name)));
        } catch (NumberFormatException e) {
            throw error("PARAM_ILLEGAL", "parameter " + name + " is not a number");
        }
    }

    static String str(Cloud.Request r, String name) {
        return has(r, name) ? String.valueOf(r.params.get(name)) : null;
    }

    static boolean flag(Cloud.Request r, String name) {
        return has(r, name) && Boolean.parseBoolean(String.valueOf(r.params.get(name)));
    }

    /** A list of ids sent as a JSON array (text or object) or as a comma-separated string. */
    static List<String> ids(Cloud.Request r, String name) throws Cloud.CloudError {
        r.require(name);
        Object v = tree(r.params.get(name));
        List<String> out = new ArrayList<>();
        if (v instanceof Collection) {
            for (Object o : (Collection<?>) v) {
                out.add(String.valueOf(o));
            }
        } else {
            for (String s : String.valueOf(v).split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    /** The signed-in user; a request with nobody signed in has no session. */
    static JSONObject user() throws Cloud.CloudError {
        // The signed-in user is a flag in the users table that every caller shares. The real
        // service instead tells users apart by the session sent with each request, so here one
        // sign-in serves every request in the process.
        for (Object o : rows("users")) {
            JSONObject u = (JSONObject) o;
            if (u.getBooleanValue("signedIn")) {
                return u;
            }
        }
        throw error("USER_SESSION_INVALID", "not signed in");
    }

    /** The project a request is for: its gid, or the gid post field; it must be the user's. */
    static JSONObject project(Cloud.Request r) throws Cloud.CloudError {
        long gid = r.gid != 0 ? r.gid : num(r, "gid", 0);
        if (gid == 0) {
            throw error("PARAM_ILLEGAL", "missing gid");
        }
        return project(gid);
    }

    static JSONObject project(long gid) throws Cloud.CloudError {
        JSONObject p = Cloud.get().find("projects", "gid", gid);
        if (p == null) {
            throw error("NOT_EXIST", "unknown project " + gid);
        }
        if (!p.getString("ownerUid").equals(user().getString("uid"))) {
            throw error("PERMISSION_DENIED", "no permission for project " + gid);
        }
        return p;
    }

    static JSONObject area(long areaId) throws Cloud.CloudError {
        JSONObject a = Cloud.get().find("areas", "areaId", areaId);
        if (a == null) {
            throw error("NOT_EXIST", "unknown area " + areaId);
        }
        return a;
    }

    static JSONObject device(String devId) throws Cloud.CloudError {
        JSONObject d = devId == null ? null : Cloud.get().find("devices", "devId", devId);
        if (d == null) {
            throw error("NOT_EXIST", "unknown device " + devId);
        }
        return d;
    }

    static JSONObject group(long id) throws Cloud.CloudError {
        JSONObject g = Cloud.get().find("groups", "id", id);
        if (g == null) {
            throw error("NOT_EXIST", "unknown group " + id);
        }
        return g;
    }

    static JSONObject product(String productId) {
        return Cloud.get().find("products", "id", productId);
    }

    /** The area and all areas under it. */
    static Set<Long> subtree(long areaId) {
        Set<Long> out = new HashSet<>();
        out.add(areaId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (Object o : rows("areas")) {
                JSONObject a = (JSONObject) o;
                if (out.contains(a.getLong("parentAreaId")) && out.add(a.getLong("areaId"))) {
                    grew = true;
                }
            }
        }
        return out;
    }

    /** Devices of a project, or only those in the given areas when areas is not null. */
    static List<JSONObject> devices(long gid, Set<Long> areas) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : rows("devices", "gid", gid)) {
            if (areas == null || areas.contains(d.getLong("areaId"))) {
                out.add(d);
            }
        }
        return out;
    }

    /** An area's light state by dp code, from the devices under it (as the area list reports it). */
    public static String areaDps(long areaId) {
        JSONObject a = Cloud.get().find("areas", "areaId", areaId);
        return a == null ? null : AreaHandlers.dps(devices(a.getLongValue("gid"), subtree(areaId)));
    }

    /** The project's area of the given type (2 public, 3 unassigned), or null. */
    static JSONObject areaOfType(long gid, int type) {
        for (JSONObject a : rows("areas", "gid", gid)) {
            if (a.getIntValue("type") == type) {
                return a;
            }
        }
        return null;
    }

    /** Takes a device out of every group that holds it; groups left empty are removed. */
    static void leaveGroups(String devId) {
        Iterator<Object> it = rows("groups").iterator();
        while (it.hasNext()) {
            JSONObject g = (JSONObject) it.next();
            JSONArray members = g.getJSONArray("devIds");
            if (members != null && members.remove(devId) && members.isEmpty()) {
                it.remove();
            }
        }
    }

    /** One page of a list by offset (an index given as text) and limit, with the next offset. */
    static JSONObject page(List<?> all, String offsetKey, int limit, String listName) throws Cloud.CloudError {
        int from;
        try {
            from = offsetKey == null || offsetKey.isEmpty() ? 0 : Integer.parseInt(offsetKey);
        } catch (NumberFormatException e) {
            throw error("PARAM_ILLEGAL", "bad offsetKey " + offsetKey);
        }
        int to = limit <= 0 ? all.size() : Math.min(all.size(), from + limit);
        JSONObject out = new JSONObject();
        out.put(listName, new JSONArray(new ArrayList<Object>(all.subList(Math.min(from, to), to))));
        out.put("offsetKey", String.valueOf(to));
        out.put("end", to >= all.size());
        out.put("total", all.size());
        return out;
    }

    static JSONObject copy(JSONObject row) {
        return (JSONObject) JSON.parse(row.toJSONString());
    }
}
