// Stand-in cloud handler for the batch call: answers each inner request by its own handler.
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import static standin.cloud.CloudHandlers.*;

/** "apis" holds the inner requests (api name, version, post data, gid); each answer is an ApiResponeBean. */
final class BatchHandlers {

    private BatchHandlers() {
    }

    static void register(Cloud c) {
        c.register("tuya.m.api.batch.invoke", r -> {
            Object apis = tree(r.params.get("apis"));
            if (!(apis instanceof JSONArray)) {
                throw error("PARAM_ILLEGAL", "apis must be a list");
            }
            JSONArray out = new JSONArray();
            for (Object o : (JSONArray) apis) {
                JSONObject bean = (JSONObject) JSON.toJSON(o);
                String api = first(bean, "a", "api", "apiName");
                String version = first(bean, "v", "version", "apiVersion");
                Object data = null;
                for (String key : new String[]{"postData", "params", "data"}) {
                    if (data == null && bean.get(key) != null) {
                        data = tree(bean.get(key));
                    }
                }
                JSONObject params = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
                long gid = bean.getLongValue("gid") != 0 ? bean.getLongValue("gid") : r.gid;
                JSONObject answer = new JSONObject();
                answer.put("a", api);
                answer.put("api", api);
                answer.put("v", version);
                answer.put("t", System.currentTimeMillis());
                try {
                    Object result = Cloud.get().call(api, version, (Map<String, Object>) params, gid);
                    answer.put("success", true);
                    answer.put("result", result instanceof String ? result : JSON.toJSONString(result));
                } catch (Cloud.CloudError e) {
                    answer.put("success", false);
                    answer.put("errorCode", e.code);
                    answer.put("errorMsg", e.getMessage());
                }
                out.add(answer);
            }
            return out;
        });
    }

    private static String first(JSONObject bean, String... names) {
        for (String name : names) {
            if (bean.get(name) != null) {
                return bean.getString(name);
            }
        }
        return null;
    }
}
