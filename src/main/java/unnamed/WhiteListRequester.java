/*
 * Sends the whitelist API call, version 1.0, with no parameters. Business.asyncRequest parses the
 * answer into WhiteListData and hands it to the listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.jsbridge.data.WhiteListData;

/** Fetches the WebView JS-bridge whitelist from the cloud. */
public class WhiteListRequester extends Business {
    public static final String API_WHITE_LIST = "tuya.m.app.jsbridge.whitelist";

    public void fetchWhiteList(ResultListener<WhiteListData> listener) {
        asyncRequest(new ApiParams(API_WHITE_LIST, "1.0"), WhiteListData.class, listener);
    }
}
