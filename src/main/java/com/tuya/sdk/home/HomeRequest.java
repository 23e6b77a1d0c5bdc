/*
 * Builds the project requests and sends each through the inherited asyncRequest, which yields a
 * Boolean reply. Calls about one home start from projectParams, which requires a session and sets
 * the home both as the request gid and as a posted "gid" field. Each updateProject overload then
 * posts only the fields its caller has. sortProjects has no single home, so it builds its params
 * directly.
 */
package com.tuya.sdk.home;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

import java.util.List;

/**
 * Home (project) requests: edit, dismiss, sort and bind newly configured devices.
 */
public class HomeRequest extends Business {
    public static final String API_PROJECT_UPDATE = "tuya.m.cl.project.update";
    public static final String API_PROJECT_DELETE = "tuya.m.cl.project.delete";
    public static final String API_PROJECT_SORT = "tuya.m.cl.project.sort";
    public static final String API_PROJECT_DEVICE_BIND = "tuya.m.cl.project.device.bind";

    /**
     * setGid and the "gid" post field both receive the same homeId, so the home travels in two
     * places of the same request.
     */
    private static ApiParams projectParams(String api, long homeId) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(homeId);
        apiParams.putPostData("gid", homeId);
        return apiParams;
    }

    /**
     * Name, coordinates, place name and the room names (in order when roomOrder is set).
     */
    public void updateProject(long homeId, String name, double lon, double lat, String geoName, List<String> rooms, boolean roomOrder, ResultListener<Boolean> listener) {
        ApiParams apiParams = projectParams(API_PROJECT_UPDATE, homeId);
        apiParams.putPostData("name", name);
        // lon and lat are posted as doubles here, unlike the four-value overload, which posts them
        // as strings.
        apiParams.putPostData("lon", lon);
        apiParams.putPostData("lat", lat);
        apiParams.putPostData("geoName", geoName);
        // rooms and roomOrder travel together: when rooms is null neither is posted, so roomOrder
        // is never sent alone. For example, rooms ["Hall","Kitchen"] with roomOrder true posts
        // rooms as the JSON text ["Hall","Kitchen"].
        if (rooms != null) {
            apiParams.putPostData("rooms", JSON.toJSONString(rooms));
            apiParams.putPostData("roomOrder", roomOrder);
        }
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Dismisses the home; the token is the key the user's password check gave.
     */
    public void deleteProject(long homeId, String token, ResultListener<Boolean> listener) {
        ApiParams apiParams = projectParams(API_PROJECT_DELETE, homeId);
        // Posted under the field name "key", not "token".
        apiParams.putPostData("key", token);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * The four-value edit, posted in the order the project layer passes them: name, latitude,
     * address, longitude.
     */
    public void updateProject(long homeId, String name, String lat, String address, String lon, ResultListener<Boolean> listener) {
        ApiParams apiParams = projectParams(API_PROJECT_UPDATE, homeId);
        apiParams.putPostData("name", name);
        apiParams.putPostData("lat", lat);
        apiParams.putPostData("address", address);
        apiParams.putPostData("lon", lon);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * The five-value edit: name, region, address, manager name and contact.
     */
    public void updateProject(long homeId, String name, String regionLocationId, String address, String leaderName, String leaderMobile, ResultListener<Boolean> listener) {
        // Carries no coordinates; this form sends the region and leader fields instead.
        ApiParams apiParams = projectParams(API_PROJECT_UPDATE, homeId);
        apiParams.putPostData("name", name);
        apiParams.putPostData("regionLocationId", regionLocationId);
        apiParams.putPostData("address", address);
        apiParams.putPostData("leaderName", leaderName);
        apiParams.putPostData("leaderMobile", leaderMobile);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Coordinates and place name as in the first overload, plus market and country codes. Rooms
     * are not sent by this form.
     */
    public void updateProject(long homeId, String name, double lon, double lat, String geoName, String marketCode, String country, String countryCode, ResultListener<Boolean> listener) {
        ApiParams apiParams = projectParams(API_PROJECT_UPDATE, homeId);
        apiParams.putPostData("name", name);
        apiParams.putPostData("lon", lon);
        apiParams.putPostData("lat", lat);
        apiParams.putPostData("geoName", geoName);
        apiParams.putPostData("marketCode", marketCode);
        apiParams.putPostData("country", country);
        apiParams.putPostData("countryCode", countryCode);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * The homes in their new order.
     */
    public void sortProjects(List<Long> homeIds, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_PROJECT_SORT, "1.0");
        apiParams.setSessionRequire(true);
        // The list order is the new order: [7,3] puts home 7 before home 3. It is posted as JSON
        // text under "gids".
        apiParams.putPostData("gids", JSON.toJSONString(homeIds));
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Binds devices just configured to the home.
     */
    public void bindDevices(long homeId, List<String> devIds, ResultListener<Boolean> listener) {
        // devIds become JSON text, for example ["d1","d2"]; the home comes from projectParams.
        ApiParams apiParams = projectParams(API_PROJECT_DEVICE_BIND, homeId);
        apiParams.putPostData("devIds", JSON.toJSONString(devIds));
        asyncRequest(apiParams, Boolean.class, listener);
    }
}
