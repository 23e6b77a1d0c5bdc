// Stand-in cloud handlers for the user account and plan (combo): detail, permissions, sign-in, withdrawal.
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.MD5Util;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.UUID;

import static standin.cloud.CloudHandlers.*;

/** The user is the row of table "users" marked signedIn; plans are rows of table "combos". */
final class UserHandlers {

    private UserHandlers() {
    }

    static void register(Cloud c) {
        c.register("tuya.m.cl.user.detail", r -> {
            JSONObject u = copy(user());
            u.remove("password");
            u.remove("withdrawKey");
            return u;
        });
        c.register("tuya.m.cl.user.permissions", r -> {
            JSONObject u = user();
            JSONArray resources = new JSONArray();
            for (Object code : u.getJSONArray("permissions")) {
                JSONObject p = new JSONObject();
                p.put("resourceCode", code);
                p.put("name", code);
                resources.add(p);
            }
            JSONObject out = new JSONObject();
            out.put("resources", resources);
            out.put("mainAccount", u.getBooleanValue("mainAccount"));
            return out;
        });
        c.register("tuya.m.cl.user.pwd.check", r -> {
            // The app sends the password's MD5 digest (Base64).
            JSONObject u = user();
            if (!MD5Util.md5AsBase64(u.getString("password")).equals(r.require("password"))) {
                throw error("USER_PASSWD_WRONG", "wrong password");
            }
            u.put("withdrawKey", UUID.randomUUID().toString());
            JSONObject out = new JSONObject();
            out.put("key", u.getString("withdrawKey"));
            return out;
        });
        c.register("tuya.m.cl.user.withdraw", r -> {
            JSONObject u = user();
            if (!r.require("key").equals(u.getString("withdrawKey"))) {
                throw error("PARAM_ILLEGAL", "the key does not match a password check");
            }
            rows("users").remove(u);
            return true;
        });
        c.register("tuya.m.cl.company.update", r -> {
            JSONObject u = user();
            if (!u.getBooleanValue("canEditCompanyName")) {
                throw error("PERMISSION_DENIED", "company name can not be edited");
            }
            u.put("companyName", r.require("companyName"));
            return true;
        });
        c.register("tuya.m.cl.combo.save", r -> {
            JSONObject u = user();
            // The app names a plan by its level (1, 2, 3: the plans in order), as the plan list gives it.
            JSONArray combos = rows("combos");
            String level = r.require("version");
            JSONObject combo = level.matches("[1-9]") && Integer.parseInt(level) <= combos.size()
                    ? combos.getJSONObject(Integer.parseInt(level) - 1) : null;
            if (combo == null) {
                throw error("NOT_EXIST", "unknown plan " + r.params.get("version"));
            }
            u.put("comboVersion", combo.getString("version"));
            u.put("comboExpire", LocalDate.now().plusDays(combo.getIntValue("days")).toString());
            return true;
        });
        c.register("tuya.m.cl.combo.validate", r -> {
            String uid = user().getString("uid");
            int devices = 0;
            for (JSONObject p : rows("projects", "ownerUid", uid)) {
                devices += devices(p.getLongValue("gid"), null).size();
            }
            return planAlert(devices, "device");
        });
        c.register("tuya.m.cl.combo.detail", r -> {
            JSONObject u = user();
            JSONObject combo = Cloud.get().find("combos", "version", u.getString("comboVersion"));
            if (combo == null) {
                throw error("NOT_EXIST", "no plan");
            }
            JSONObject out = copy(combo);
            out.put("lastDayShow", u.getString("comboExpire"));
            out.put("remainDays", daysLeft(u));
            out.put("comboDetailLink", "");
            // The plan's level (1 ordinary, 2 advanced, 3 profession): plans are listed by level.
            out.put("version", rows("combos").indexOf(combo) + 1);
            return out;
        });
        c.register("tuya.m.cl.register.success", r -> {
            // showType 1: the user picks a plan; 2: a plan is being set up; anything else: no plan page.
            JSONObject u = user();
            JSONObject out = new JSONObject();
            out.put("showType", u.getString("comboVersion") == null ? 1 : 3);
            JSONArray list = new JSONArray();
            for (Object combo : rows("combos")) {
                JSONObject item = copy((JSONObject) combo);
                item.put("version", list.size() + 1);
                list.add(item);
            }
            out.put("list", list);
            out.put("companyName", u.getString("companyName"));
            return out;
        });
        c.register("tuya.m.industry.base.merchant.admin.pwd.login", r -> {
            JSONObject u = Cloud.get().find("users", "username", r.require("username"));
            if (u == null) {
                throw error("USER_NOT_EXISTS", "unknown user");
            }
            if (!u.getString("password").equals(r.require("password"))) {
                throw error("USER_PASSWD_WRONG", "wrong password");
            }
            for (Object o : rows("users")) {
                ((JSONObject) o).put("signedIn", o == u);
            }
            JSONObject out = copy(u);
            out.remove("password");
            out.remove("withdrawKey");
            out.put("phoneCode", u.getString("countryCode"));
            return out;
        });
        c.register("tuya.m.industry.base.merchant.admin.logout", r -> {
            user().put("signedIn", false);
            JSONObject out = new JSONObject();
            out.put("success", true);
            return out;
        });
        c.register("tuya.m.industry.base.merchant.admin.info", r -> {
            JSONObject out = copy(user());
            out.remove("password");
            out.remove("withdrawKey");
            return out;
        });
        c.register("tuya.m.base.merchant.modify.adminInfo", r -> {
            // Only the fields sent change; headImg is stored as the user's headPic.
            JSONObject u = user();
            if (has(r, "nickname")) {
                u.put("nickname", str(r, "nickname"));
            }
            if (has(r, "headImg")) {
                u.put("headPic", str(r, "headImg"));
            }
            return true;
        });
        c.register("tuya.m.app.jsbridge.whitelist", r -> {
            JSONArray domains = new JSONArray();
            for (Object o : rows("jsBridgeWhiteList")) {
                domains.add(((JSONObject) o).getString("domain"));
            }
            JSONObject out = new JSONObject();
            out.put("domains", domains);
            return out;
        });
        c.register("tuya.m.industry.base.online.modifypassword", r -> {
            JSONObject u = user();
            if (!u.getString("password").equals(r.require("oldPassword"))) {
                throw error("USER_PASSWD_WRONG", "wrong password");
            }
            u.put("password", r.require("newPassword"));
            return true;
        });
        // Stat SDK log upload (the stand-in's own API name): each line is kept with its time.
        c.register("tuya.m.stat.log.report", r -> {
            JSONObject line = new JSONObject();
            line.put("dp", r.require("dp"));
            line.put("time", System.currentTimeMillis());
            rows("statLogs").add(line);
            return true;
        });
    }

    private static long daysLeft(JSONObject u) {
        String expire = u.getString("comboExpire");
        return expire == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(expire)));
    }

    /**
     * The plan state in the app's codes: 1 no plan picked yet, 2 the account has no plans at all,
     * 3 a plan in force, 4 the plan's end date has passed.
     */
    private static int comboStatus(JSONObject u, JSONObject combo) {
        if (!u.getBooleanValue("hasComboEntry")) {
            return 2;
        }
        if (combo == null) {
            return 1;
        }
        String expire = u.getString("comboExpire");
        return expire != null && !LocalDate.parse(expire).isBefore(LocalDate.now()) ? 3 : 4;
    }

    /** ValidateAlertInfoBean: whether the user's plan still covers one more of what (by count in use). */
    static JSONObject planAlert(int inUse, String what) throws Cloud.CloudError {
        JSONObject u = user();
        JSONObject combo = Cloud.get().find("combos", "version", u.getString("comboVersion"));
        int status = comboStatus(u, combo);
        int limit = combo == null ? 0 : combo.getIntValue(what + "Limit");
        JSONObject out = new JSONObject();
        out.put("comboStatus", status);
        boolean blocked = combo == null || status == 4 || inUse >= limit;
        out.put("alertFlag", blocked);
        out.put("title", blocked ? "Plan limit reached" : "");
        out.put("message", combo == null ? "No plan" : status == 4 ? "The plan has expired"
                : blocked ? "The plan allows " + limit + " " + what + "s" : "");
        out.put("url", "");
        return out;
    }
}
