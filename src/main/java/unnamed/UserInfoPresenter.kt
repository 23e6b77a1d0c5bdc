/*
 * Wraps access to the current user from TuyaHomeSdk, reading the user and its head picture. It
 * also requests user info through UserInfoModel using the user's uid. Request results come back
 * through UserInfoCallbackAdapter, which forwards failures to the caller's IResultCallback with
 * the response's error code and message. onDestroy passes destruction on to the model.
 */
package unnamed

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.sdk.user.bean.TokenBean

class UserInfoPresenter(context: Context, handler: SafeHandler?) : BaseModel(context, handler) {
    private var accountModel: UserInfoModel? = UserInfoModel()
    fun getUser(): User? {
        val bean = TuyaHomeSdk.getUserInstance().user
        return bean
    }

    fun fetchUserInfo(region: String?, callback: IResultCallback?) {
        val user = getUser()
        var uid: String? = null
        if (user != null) {
            uid = user.uid
        }
        // When getUser returns null, uid stays null and is still passed on to the model.
        accountModel?.fetchUserInfo(uid, UserInfoCallbackAdapter(callback))
    }

    fun getHeadPicUrl(): String? {
        val user = getUser()
        // Returns an empty string, not null, when there is no user.
        var headPic = ""
        if (user != null) {
            headPic = user.headPic
        }
        return headPic
    }

    /**
     * Adapts the network Business.ResultListener for a TokenBean result to the SDK's
     * IResultCallback.
     */
    class UserInfoCallbackAdapter(private val callback: IResultCallback?) : Business.ResultListener<TokenBean> {
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: TokenBean?, apiName: String?) {
            notifyError(bizResponse, bizResult, apiName)
        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: TokenBean?, apiName: String?) {
            notifySuccess(bizResponse, bizResult, apiName)
        }

        fun notifySuccess(businessResponse: BusinessResponse?, bizResult: TokenBean?, apiName: String?) {
        }

        /**
         * A null callback drops the error; a null response passes null for both code and message.
         */
        fun notifyError(businessResponse: BusinessResponse?, bizResult: TokenBean?, apiName: String?) {
            if (callback == null) {
                return
            }
            callback.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
        }
    }

    public override fun onDestroy() {
        if (accountModel != null) {
            accountModel?.onDestroy()
        }
    }
}
