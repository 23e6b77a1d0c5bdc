/*
 * submitMockRecord builds one request for MOCK_ACTION at version 1.0, sets the home id through
 * setGid and puts each argument into the post data under its own name. It sends the request
 * asynchronously, and the listener gets the Boolean result.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/** Sends a made-up alarm record for a project (a debug tool), which then shows among the system alarms. */
public class MockRecordBusiness extends Business {
    /**
     * The API name the request is sent under.
     */
    public static final String MOCK_ACTION = "tuya.m.cl.sysalarm.mock";

    public void submitMockRecord(long homeId, String productId, String category, String roomId, String devId,
                                 String alarmEvent, int alarmType, int alarmSubType, Business.ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(MOCK_ACTION, "1.0");
        apiParams.setGid(homeId);
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("category", category);
        apiParams.putPostData("roomId", roomId);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("alarmEvent", alarmEvent);
        apiParams.putPostData("alarmType", alarmType);
        apiParams.putPostData("alarmSubType", alarmSubType);
        asyncRequest(apiParams, Boolean.class, listener);
    }
}
