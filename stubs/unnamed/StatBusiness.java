// Stand-in for the platform stat SDK's log-upload request: sends a log line to the cloud stand-in and waits for the answer.
package unnamed;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.Collections;

import standin.cloud.Cloud;

public class StatBusiness extends Business {
    /** The stand-in's own API name; the cloud stand-in keeps each line in table "statLogs". */
    static final String API = "tuya.m.stat.log.report";

    public BusinessResult<Boolean> reportLog(String dp) {
        BusinessResponse response = new BusinessResponse();
        response.setApi(API);
        try {
            Object answer = Cloud.get().call(API, "1.0", Collections.singletonMap("dp", dp), 0);
            response.setSuccess(true);
            return new BusinessResult<>(response, Boolean.TRUE.equals(answer));
        } catch (Cloud.CloudError e) {
            response.setErrorCode(e.code);
            response.setErrorMsg(e.getMessage());
            return new BusinessResult<>(response, false);
        }
    }
}
