// Stand-in cloud handlers for projects: the project (home) itself, project-type configs, regions, dp rules.
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static standin.cloud.CloudHandlers.*;

/** Projects are rows of table "projects" (HomeBean fields; homeId = gid; ownerUid names the user; controlMode a String: remote, local or smart). */
final class ProjectHandlers {

    private ProjectHandlers() {
    }

    static void register(Cloud c) {
        c.register("tuya.m.cl.project.get", r -> {
            JSONObject p = project(r);
            JSONObject out = copy(p);
            long gid = p.getLongValue("gid");
            List<JSONObject> devs = devices(gid, null);
            int offline = 0;
            double power = 0;
            for (JSONObject d : devs) {
                offline += d.getBooleanValue("isOnline") ? 0 : 1;
                power += Double.parseDouble(d.getString("power") == null ? "0" : d.getString("power"));
            }
            out.put("clientCount", devs.size());
            out.put("errorClientCount", offline);
            out.put("power", String.valueOf(power));
            JSONArray sigmesh = new JSONArray();
            for (JSONObject m : rows("meshes", "gid", gid)) {
                sigmesh.add(copy(m));
            }
            out.put("sigMeshList", sigmesh);
            return out;
        });
        c.register("tuya.m.cl.project.configs.get", r -> {
            user();
            JSONArray out = new JSONArray();
            for (Object o : rows("projectConfigs")) {
                out.add(copy((JSONObject) o));
            }
            return out;
        });
        c.register("tuya.m.cl.project.config.get", r -> {
            JSONObject p = project(r);
            JSONObject config = Cloud.get().find("projectConfigs", "projectType", p.get("projectType"));
            if (config == null) {
                throw error("NOT_EXIST", "no config for project type " + p.get("projectType"));
            }
            JSONObject out = new JSONObject();
            out.put("spaceAttributes", config.get("spaceAttributes"));
            out.put("validationConditions", config.get("validationConditions"));
            return out;
        });
        c.register("tuya.m.cl.project.region.locations", r -> {
            JSONArray out = new JSONArray();
            for (Object o : rows("regions")) {
                out.add(copy((JSONObject) o));
            }
            return out;
        });
        c.register("tuya.m.cl.dp.rule.list", r -> {
            user();
            JSONObject out = new JSONObject();
            for (Object o : rows("dpRules")) {
                out.put(((JSONObject) o).getString("code"), ((JSONObject) o).get("codes"));
            }
            return out;
        });
        c.register("tuya.m.cl.project.validate", r -> {
            // Can the user create another project under the plan?
            String uid = user().getString("uid");
            return UserHandlers.planAlert(rows("projects", "ownerUid", uid).size(), "project");
        });
    }
}
