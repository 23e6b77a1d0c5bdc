// Stand-in cloud handlers for repair tickets (with their image uploads) and system alarms.
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static standin.cloud.CloudHandlers.*;

/**
 * Tickets are rows of table "tickets" (ticketNo, gid, devId, status 1 open / 2 completed, problemClassification,
 * ticketPic as comma-separated urls); alarms are rows of "alarms" (relationId, devId, alarmType, disalarm).
 */
final class RepairHandlers {

    private RepairHandlers() {
    }

    static void register(Cloud c) {
        c.register("tuya.m.cl.ticket.list", r -> {
            long gid = project(r).getLongValue("gid");
            int status = (int) num(r, "ticketStatus", 0);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject t : rows("tickets", "gid", gid)) {
                if (status == 0 || t.getIntValue("status") == status) {
                    list.add(ticket(t));
                }
            }
            list.sort((a, b) -> Long.compare(b.getLongValue("startTime"), a.getLongValue("startTime")));
            JSONObject out = pageOf(list, r, "result");
            return out;
        });
        c.register("tuya.m.cl.ticket.detail", r -> {
            project(r);
            JSONObject t = ticketRow(r.require("ticketNo"));
            JSONObject out = ticket(t);
            out.put("resources", resources(t.getString("ticketPic")));
            out.put("feedbackResourceList", resources(t.getString("feedbackPic")));
            JSONObject d = Cloud.get().find("devices", "devId", t.getString("devId"));
            if (d != null) {
                JSONObject replace = DeviceHandlers.deviceResp(d);
                replace.put("address", replace.getString("areaName"));
                out.put("replaceDevice", replace);
            }
            return out;
        });
        c.register("tuya.m.cl.ticket.create", r -> {
            long gid = project(r).getLongValue("gid");
            JSONObject d = device(r.require("devId"));
            String problem = r.require("problemClassification");
            if (Cloud.get().find("faultTypes", "code", problem) == null) {
                throw error("PARAM_ILLEGAL", "unknown problemClassification " + problem);
            }
            if (d.getLongValue("gid") != gid) {
                throw error("PERMISSION_DENIED", "device " + d.getString("devId") + " is not in project " + gid);
            }
            JSONObject t = new JSONObject();
            t.put("ticketNo", "T" + Cloud.get().nextId());
            t.put("gid", gid);
            t.put("devId", d.getString("devId"));
            t.put("problemClassification", problem);
            t.put("ticketContent", str(r, "ticketContent") == null ? "" : str(r, "ticketContent"));
            t.put("ticketPic", str(r, "ticketPic") == null ? "" : str(r, "ticketPic"));
            t.put("status", 1);
            long now = System.currentTimeMillis();
            t.put("startTime", now);
            t.put("endTime", now + 3L * 24 * 3600 * 1000);
            rows("tickets").add(t);
            return t.getString("ticketNo");
        });
        c.register("tuya.m.cl.ticket.finish", r -> {
            project(r);
            JSONObject t = ticketRow(r.require("ticketNo"));
            if (t.getIntValue("status") == 2) {
                throw error("TICKET_FINISHED", "ticket " + t.getString("ticketNo") + " is already completed");
            }
            if (has(r, "devId")) {
                t.put("devId", device(str(r, "devId")).getString("devId"));
            }
            t.put("status", 2);
            t.put("feedbackContent", str(r, "feedbackContent") == null ? "" : str(r, "feedbackContent"));
            t.put("feedbackPic", str(r, "feedbackPic") == null ? "" : str(r, "feedbackPic"));
            t.put("finishTime", System.currentTimeMillis());
            JSONObject out = new JSONObject();
            out.put("ticketNo", t.getString("ticketNo"));
            out.put("success", true);
            out.put("finishTime", t.get("finishTime"));
            return out;
        });
        c.register("tuya.m.cl.ticket.problem.list", r -> {
            project(r);
            JSONArray out = new JSONArray();
            for (Object o : rows("faultTypes")) {
                out.add(copy((JSONObject) o));
            }
            return out;
        });
        c.register("tuya.m.cl.ticket.file.token", r -> {
            user();
            JSONObject file = new JSONObject();
            file.put("tmpFileId", "f" + Cloud.get().nextId());
            file.put("fileName", str(r, "fileName"));
            file.put("token", UUID.randomUUID().toString());
            file.put("expiration", System.currentTimeMillis() + 3600_000L);
            rows("files").add(file);
            JSONObject out = copy(file);
            out.put("bucket", "repair");
            out.put("region", "local");
            out.put("objectKey", "repair/" + file.getString("tmpFileId"));
            return out;
        });
        c.register("tuya.m.cl.common.file.temp.url", r -> {
            JSONObject file = Cloud.get().find("files", "tmpFileId", r.require("tmpFileId"));
            if (file == null) {
                throw error("NOT_EXIST", "unknown file " + r.params.get("tmpFileId"));
            }
            String url = "https://files.example.com/repair/" + file.getString("tmpFileId");
            JSONObject out = new JSONObject();
            out.put("fileId", file.getString("tmpFileId"));
            out.put("bizUrl", url);
            out.put("url", url);
            out.put("publicUrl", url);
            return out;
        });
        c.register("tuya.m.cl.sysalarm.query", r -> {
            long gid = project(r).getLongValue("gid");
            int type = (int) num(r, "alarmType", 0);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : rows("alarms", "gid", gid)) {
                if (type == 0 || a.getIntValue("alarmType") == type) {
                    JSONObject item = copy(a);
                    JSONObject d = Cloud.get().find("devices", "devId", a.getString("devId"));
                    item.put("deviceName", d == null ? "" : d.getString("name"));
                    item.put("iconUrl", d == null ? "" : d.getString("iconUrl"));
                    item.put("roomName", d == null ? "" : DeviceHandlers.deviceResp(d).getString("areaName"));
                    list.add(item);
                }
            }
            list.sort((a, b) -> Long.compare(b.getLongValue("alarmTime"), a.getLongValue("alarmTime")));
            return pageOf(list, r, "list");
        });
        c.register("tuya.m.cl.sysalarm.disalarm", r -> {
            long gid = project(r).getLongValue("gid");
            JSONObject a = Cloud.get().find("alarms", "relationId", r.require("relationId"));
            if (a == null || a.getLongValue("gid") != gid) {
                throw error("NOT_EXIST", "unknown alarm " + r.params.get("relationId"));
            }
            a.put("disalarm", true);
            return true;
        });
        c.register("tuya.m.cl.sysalarm.mock", r -> {
            // A made-up alarm record (debug screen): kept as an unhandled alarm of the project.
            JSONObject a = new JSONObject();
            a.put("relationId", String.valueOf(Cloud.get().nextId()));
            a.put("gid", project(r).getLongValue("gid"));
            a.put("devId", str(r, "devId"));
            a.put("productId", str(r, "productId"));
            a.put("roomId", str(r, "roomId"));
            a.put("alarmType", (int) num(r, "alarmType", 1));
            a.put("alarmSubType", (int) num(r, "alarmSubType", 0));
            a.put("categoryCode", str(r, "category"));
            a.put("alarmEvent", str(r, "alarmEvent"));
            a.put("customEventName", "");
            a.put("alarmTime", System.currentTimeMillis());
            a.put("disalarm", false);
            rows("alarms").add(a);
            return true;
        });
        c.register("tuya.m.cl.sysalarm.count", r -> {
            // Unhandled alarms: alarmType 1 device alarms, 2 exceptions.
            int alarm = 0;
            int exception = 0;
            for (JSONObject a : rows("alarms", "gid", project(r).getLongValue("gid"))) {
                if (!a.getBooleanValue("disalarm")) {
                    alarm += a.getIntValue("alarmType") == 1 ? 1 : 0;
                    exception += a.getIntValue("alarmType") == 1 ? 0 : 1;
                }
            }
            JSONObject out = new JSONObject();
            out.put("alarm", alarm);
            out.put("exception", exception);
            out.put("total", alarm + exception);
            return out;
        });
    }

    /** A page by page number (offsetKey, from 1) and limit. */
    private static JSONObject pageOf(List<JSONObject> list, Cloud.Request r, String name) throws Cloud.CloudError {
        int pageNo = (int) Math.max(1, num(r, "offsetKey", 1));
        int limit = (int) num(r, "limit", 20);
        if (limit < 1) {
            throw error("PARAM_ILLEGAL", "bad limit " + limit);
        }
        JSONObject out = page(list, String.valueOf((pageNo - 1) * limit), limit, name);
        out.put("hasMore", !out.getBooleanValue("end"));
        return out;
    }

    private static JSONObject ticketRow(String ticketNo) throws Cloud.CloudError {
        JSONObject t = Cloud.get().find("tickets", "ticketNo", ticketNo);
        if (t == null) {
            throw error("NOT_EXIST", "unknown ticket " + ticketNo);
        }
        return t;
    }

    /** A ticket as shown: status label and state, fault name, device and area names. */
    private static JSONObject ticket(JSONObject t) {
        JSONObject out = copy(t);
        boolean done = t.getIntValue("status") == 2;
        out.put("ticketStatus", done ? "Completed" : "Pending");
        out.put("state", done ? "finished" : t.getLongValue("endTime") < System.currentTimeMillis() ? "hasDelayed" : "pending");
        JSONObject fault = Cloud.get().find("faultTypes", "code", t.getString("problemClassification"));
        out.put("ticketTypeDesc", fault == null ? "" : fault.getString("value"));
        JSONObject d = Cloud.get().find("devices", "devId", t.getString("devId"));
        JSONObject shown = d == null ? null : DeviceHandlers.deviceResp(d);
        out.put("deviceName", shown == null ? "" : shown.getString("name"));
        out.put("areaName", shown == null ? "" : shown.getString("areaName"));
        out.put("areaId", shown == null ? 0 : shown.getLongValue("areaId"));
        return out;
    }

    private static JSONArray resources(String urls) {
        JSONArray out = new JSONArray();
        if (urls != null) {
            for (String url : urls.split(",")) {
                if (!url.trim().isEmpty()) {
                    JSONObject res = new JSONObject();
                    res.put("resourceType", isVideo(url.trim()) ? 2 : 1);
                    res.put("resourceUrl", url.trim());
                    out.add(res);
                }
            }
        }
        return out;
    }

    /** A resource is a video (2) or a picture (1) by the name of its uploaded file, or its own name. */
    private static boolean isVideo(String url) {
        JSONObject file = Cloud.get().find("files", "tmpFileId", url.substring(url.lastIndexOf('/') + 1));
        String type = URLConnection.guessContentTypeFromName(String.valueOf(file == null ? url : file.getString("fileName")));
        return type != null && type.startsWith("video/");
    }
}
