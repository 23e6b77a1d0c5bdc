/*
 * Posts uid to the merchant-info API, version 1.0, through Business.asyncRequest. The answer is
 * parsed into a TokenBean and handed to the listener.
 */
package unnamed;

import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.sdk.user_b.MerchantApi;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/** Fetches the signed-in user's info for UserInfoPresenter. */
public class UserInfoModel extends Business {
    public void fetchUserInfo(String uid, Business.ResultListener<TokenBean> listener) {
        ApiParams params = new ApiParams(MerchantApi.MERCHANT_INFO_API, "1.0");
        params.putPostData("uid", uid);
        asyncRequest(params, TokenBean.class, listener);
    }
}
