// Stand-in cloud handlers for energy: area, purpose (subentry) and device figures summed from daily meter readings.
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static standin.cloud.CloudHandlers.*;

/**
 * Readings are rows of table "energyMeters" (devId, purposeCode, daily kWh list ending today, or from a given start day); a device's
 * area is its current areaId. Times are epoch milliseconds; targetType 1 = day, 2 = month, 3 = year.
 * Purposes (2 lighting, 3 air conditioning, 4 power, 5 special, -1 undefined, the app's codes) are rows of "energyPurposes".
 */
final class EnergyHandlers {

    private static final String[] SUBENTRY = {"lightingEnergy", "airConditioningEnergy", "powerEnergy", "specialEnergy", "undefinedEnergy"};
    private static final int[] CODES = {2, 3, 4, 5, -1};

    private EnergyHandlers() {
    }

    static void register(Cloud c) {
        c.register("tuya.m.cl.energy.area.detail", r -> {
            long gid = project(r).getLongValue("gid");
            int type = type(r);
            LocalDate from = day(num(r, "startTime"));
            LocalDate to = day(num(r, "endTime"));
            if (to.isBefore(from)) {
                throw error("PARAM_ILLEGAL", "endTime before startTime");
            }
            if (!"2.0".equals(r.version)) {
                return areaDetail(gid, num(r, "areaId", 0), type, from, to);
            }
            JSONArray out = new JSONArray();
            for (String id : ids(r, "areaIds")) {
                out.add(areaDetail(gid, Long.parseLong(id), type, from, to));
            }
            return out;
        });
        c.register("tuya.m.cl.energy.area.ranking", r -> {
            long gid = project(r).getLongValue("gid");
            LocalDate[] p = period(type(r), day(num(r, "time")));
            long areaId = num(r, "areaId", 0);
            JSONArray out = new JSONArray();
            for (JSONObject a : AreaHandlers.children(gid, areaId == 0 ? 0 : area(areaId).getLongValue("areaId"), true, true)) {
                JSONObject item = new JSONObject();
                item.put("id", a.get("areaId"));
                item.put("areaId", a.get("areaId"));
                item.put("name", a.getString("name"));
                item.put("energy", sum(gid, subtree(a.getLongValue("areaId")), 0, p[0], p[1]));
                out.add(item);
            }
            return ranked(out);
        });
        c.register("tuya.m.cl.energy.subentry.preview", r -> {
            long gid = project(r).getLongValue("gid");
            LocalDate[] p = period(type(r), day(num(r, "time")));
            return purposes(gid, null, p);
        });
        c.register("tuya.m.cl.energy.subentry.ranking", r -> {
            long gid = project(r).getLongValue("gid");
            LocalDate[] p = period(type(r), day(num(r, "time")));
            long areaId = num(r, "areaId", 0);
            return purposes(gid, areaId == 0 ? null : subtree(area(areaId).getLongValue("areaId")), p);
        });
        c.register("tuya.m.cl.energy.subentry.detail", r -> {
            long gid = project(r).getLongValue("gid");
            int type = type(r);
            LocalDate[] p = period(type, day(num(r, "time")));
            int purpose = (int) num(r, "purposeCode", 0);
            if (purpose != 0 && Cloud.get().find("energyPurposes", "dictCode", purpose) == null) {
                throw error("PARAM_ILLEGAL", "unknown purposeCode " + purpose);
            }
            double total = sum(gid, null, 0, p[0], p[1]);
            JSONObject out = new JSONObject();
            for (int i = 0; i < CODES.length; i++) {
                int code = CODES[i];
                if (purpose != 0 && purpose != code) {
                    continue;
                }
                double e = sum(gid, null, code, p[0], p[1]);
                JSONObject purposeRow = Cloud.get().find("energyPurposes", "dictCode", code);
                JSONArray list = new JSONArray();
                int sort = 0;
                for (LocalDate[] unit : units(type == 3 ? 2 : 1, p[0], p[1])) {
                    JSONObject point = new JSONObject();
                    point.put("sort", sort++);
                    point.put("time", millis(unit[0]));
                    point.put("energy", sum(gid, null, code, unit[0], unit[1]));
                    list.add(point);
                }
                JSONObject detail = new JSONObject();
                detail.put("purposeCode", code);
                detail.put("purposeName", purposeRow == null ? "" : purposeRow.getString("dictValue"));
                detail.put("totalEnergy", e);
                detail.put("list", list);
                detail.put("energy", e);
                detail.put("percent", total == 0 ? 0 : Math.round(e * 1000 / total) / 10.0);
                detail.put("deviceCount", meters(gid, null, code).size());
                out.put(SUBENTRY[i], detail);
            }
            out.put("totalEnergy", total);
            return out;
        });
        c.register("tuya.m.cl.energy.report.purposes", r -> {
            long gid = project(r).getLongValue("gid");
            Set<Long> areas = areas(r);
            Set<Integer> used = new HashSet<>();
            for (JSONObject m : meters(gid, areas, 0)) {
                used.add(m.getIntValue("purposeCode"));
            }
            JSONArray out = new JSONArray();
            for (Object o : rows("energyPurposes")) {
                JSONObject p = (JSONObject) o;
                if (used.contains(p.getIntValue("dictCode"))) {
                    out.add(copy(p));
                }
            }
            return out;
        });
        c.register("tuya.m.cl.energy.report.devices", r -> {
            long gid = project(r).getLongValue("gid");
            LocalDate from = day(num(r, "startTime"));
            LocalDate to = day(num(r, "endTime"));
            Set<String> codes = has(r, "purposeCodes") ? new HashSet<>(ids(r, "purposeCodes")) : null;
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : meters(gid, areas(r), 0)) {
                if (codes != null && !codes.contains(m.getString("purposeCode"))) {
                    continue;
                }
                JSONObject d = DeviceHandlers.deviceResp(device(m.getString("devId")));
                JSONObject item = new JSONObject();
                item.put("devId", d.get("devId"));
                item.put("name", d.get("name"));
                item.put("areaName", d.get("areaName"));
                item.put("purposeCode", m.get("purposeCode"));
                JSONObject purpose = Cloud.get().find("energyPurposes", "dictCode", m.get("purposeCode"));
                item.put("purposeName", purpose == null ? "" : purpose.getString("dictValue"));
                item.put("energy", energy(m, from, to));
                list.add(item);
            }
            int pageNo = (int) num(r, "pageNo", 1);
            int pageSize = (int) num(r, "pageSize", 20);
            if (pageNo < 1 || pageSize < 1) {
                throw error("PARAM_ILLEGAL", "bad page");
            }
            JSONObject out = page(list, String.valueOf((pageNo - 1) * pageSize), pageSize, "list");
            out.put("pageNo", pageNo);
            out.put("pageSize", pageSize);
            return out;
        });
        c.register("tuya.m.cl.energy.report.device.size", r -> meters(project(r).getLongValue("gid"), null, 0).size());
        c.register("tuya.m.cl.power.list", r -> {
            // BLAreaEnergy per area: the energy of each day (month view) or month (year view) of the period.
            long gid = project(r).getLongValue("gid");
            int type = type(r);
            LocalDate[] p = period(type, day(num(r, "time")));
            List<JSONObject> targets = new ArrayList<>();
            if (has(r, "areaIds")) {
                for (String id : ids(r, "areaIds")) {
                    targets.add(area(Long.parseLong(id)));
                }
            } else {
                targets.addAll(AreaHandlers.children(gid, 0, false, false));
            }
            JSONArray out = new JSONArray();
            for (JSONObject a : targets) {
                Set<Long> sub = subtree(a.getLongValue("areaId"));
                JSONArray details = new JSONArray();
                for (LocalDate[] unit : units(type == 3 ? 2 : 1, p[0], p[1])) {
                    JSONObject point = new JSONObject();
                    point.put("time", millis(unit[0]));
                    point.put("energy", sum(gid, sub, 0, unit[0], unit[1]));
                    details.add(point);
                }
                JSONObject item = new JSONObject();
                item.put("areaId", a.get("areaId"));
                item.put("areaName", a.getString("name"));
                item.put("totalEnergy", sum(gid, sub, 0, p[0], p[1]));
                item.put("detailEnergyList", details);
                out.add(item);
            }
            return out;
        });
    }

    private static int type(Cloud.Request r) throws Cloud.CloudError {
        int type = (int) num(r, "targetType");
        if (type < 1 || type > 3) {
            throw error("PARAM_ILLEGAL", "unknown targetType " + type);
        }
        return type;
    }

    private static Set<Long> areas(Cloud.Request r) throws Cloud.CloudError {
        if (!has(r, "areaIds")) {
            return null;
        }
        Set<Long> out = new HashSet<>();
        for (String id : ids(r, "areaIds")) {
            out.addAll(subtree(area(Long.parseLong(id)).getLongValue("areaId")));
        }
        return out;
    }

    static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The day, month or year holding the day, as first and last day. */
    static LocalDate[] period(int type, LocalDate d) {
        LocalDate first = type == 1 ? d : type == 2 ? d.withDayOfMonth(1) : d.withDayOfYear(1);
        LocalDate last = type == 1 ? d : type == 2 ? first.plusMonths(1).minusDays(1) : first.plusYears(1).minusDays(1);
        return new LocalDate[]{first, last};
    }

    /** The days, months or years from one day to another. */
    static List<LocalDate[]> units(int type, LocalDate from, LocalDate to) {
        List<LocalDate[]> out = new ArrayList<>();
        for (LocalDate d = period(type, from)[0]; !d.isAfter(to); d = period(type, d)[1].plusDays(1)) {
            LocalDate[] p = period(type, d);
            out.add(new LocalDate[]{p[0].isBefore(from) ? from : p[0], p[1].isAfter(to) ? to : p[1]});
        }
        return out;
    }

    /** Meters of the project's devices, in the areas (null: all) and of the purpose (0: all). */
    static List<JSONObject> meters(long gid, Set<Long> areas, int purpose) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : rows("energyMeters")) {
            JSONObject m = (JSONObject) o;
            JSONObject d = Cloud.get().find("devices", "devId", m.getString("devId"));
            if (d != null && d.getLongValue("gid") == gid && (areas == null || areas.contains(d.getLong("areaId")))
                    && (purpose == 0 || m.getIntValue("purposeCode") == purpose)) {
                out.add(m);
            }
        }
        return out;
    }

    static double energy(JSONObject meter, LocalDate from, LocalDate to) {
        JSONArray daily = meter.getJSONArray("daily");
        // A meter with no start day is a live one: its last reading is today's.
        LocalDate start = meter.containsKey("start") ? LocalDate.parse(meter.getString("start"))
                : LocalDate.now().minusDays(daily.size() - 1);
        double total = 0;
        for (int i = 0; i < daily.size(); i++) {
            LocalDate d = start.plusDays(i);
            if (!d.isBefore(from) && !d.isAfter(to)) {
                total += daily.getDoubleValue(i);
            }
        }
        return Math.round(total * 100) / 100.0;
    }

    static double sum(long gid, Set<Long> areas, int purpose, LocalDate from, LocalDate to) {
        double total = 0;
        for (JSONObject m : meters(gid, areas, purpose)) {
            total += energy(m, from, to);
        }
        return Math.round(total * 100) / 100.0;
    }

    /** EnergyAreaDetailBean of an area (0 or -1: the whole project) over a range, split by day (months of a year) and purpose. */
    private static JSONObject areaDetail(long gid, long areaId, int type, LocalDate from, LocalDate to) throws Cloud.CloudError {
        Set<Long> areas = areaId <= 0 ? null : subtree(area(areaId).getLongValue("areaId"));
        JSONArray charts = new JSONArray();
        int sort = 0;
        for (LocalDate[] unit : units(type == 3 ? 2 : 1, from, to)) {
            JSONArray subs = new JSONArray();
            for (Object o : rows("energyPurposes")) {
                JSONObject p = (JSONObject) o;
                JSONObject sub = new JSONObject();
                sub.put("purposeCode", p.getIntValue("dictCode"));
                sub.put("i18nName", p.getString("dictValue"));
                sub.put("energy", sum(gid, areas, p.getIntValue("dictCode"), unit[0], unit[1]));
                subs.add(sub);
            }
            JSONObject chart = new JSONObject();
            chart.put("sort", sort++);
            chart.put("time", millis(unit[0]));
            chart.put("totalEnergy", sum(gid, areas, 0, unit[0], unit[1]));
            chart.put("data", subs);
            charts.add(chart);
        }
        double total = sum(gid, areas, 0, from, to);
        long days = to.toEpochDay() - from.toEpochDay() + 1;
        double before = sum(gid, areas, 0, from.minusDays(days), from.minusDays(1));
        double lastYear = sum(gid, areas, 0, from.minusYears(1), to.minusYears(1));
        JSONObject out = new JSONObject();
        out.put("areaId", areaId);
        out.put("areaName", areaId <= 0 ? project(gid).getString("name") : area(areaId).getString("name"));
        out.put("totalEnergy", total);
        out.put("averageEnergy", charts.isEmpty() ? 0 : Math.round(total * 100 / charts.size()) / 100.0);
        out.put("hbValue", before);
        out.put("hb", change(total, before));
        out.put("tbValue", lastYear);
        out.put("tb", change(total, lastYear));
        out.put("data", charts);
        return out;
    }

    private static String change(double now, double then) {
        return then == 0 ? "--" : Math.round((now - then) * 1000 / then) / 10.0 + "%";
    }

    /** EnergyRankBean per purpose with energy in the period, highest first. */
    private static JSONArray purposes(long gid, Set<Long> areas, LocalDate[] p) {
        JSONArray out = new JSONArray();
        for (Object o : rows("energyPurposes")) {
            JSONObject purpose = (JSONObject) o;
            JSONObject item = new JSONObject();
            item.put("purposeCode", purpose.getIntValue("dictCode"));
            item.put("id", purpose.getIntValue("dictCode"));
            item.put("name", purpose.getString("dictValue"));
            item.put("energy", sum(gid, areas, purpose.getIntValue("dictCode"), p[0], p[1]));
            out.add(item);
        }
        return ranked(out);
    }

    /** Sorts by energy, highest first, and adds each item's rank and share. */
    private static JSONArray ranked(JSONArray items) {
        items.sort((a, b) -> Double.compare(((JSONObject) b).getDoubleValue("energy"), ((JSONObject) a).getDoubleValue("energy")));
        double total = 0;
        for (Object o : items) {
            total += ((JSONObject) o).getDoubleValue("energy");
        }
        int sort = 1;
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            item.put("sort", sort++);
            item.put("rankName", item.getString("name"));
            item.put("rankValue", item.getDoubleValue("energy"));
            item.put("percent", total == 0 ? 0 : Math.round(item.getDoubleValue("energy") * 1000 / total) / 10.0);
        }
        return items;
    }
}
