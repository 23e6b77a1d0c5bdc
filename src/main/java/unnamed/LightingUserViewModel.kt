/*
 * Fetches lighting user details and updates the company name through the lighting SDK's user
 * manager, then publishes the results to observable fields. Successful calls post to
 * userDetailLiveData or companyNameLiveData. Every failure goes to errorLiveData as a message
 * string, including a null detail bean and an update result that is not true.
 */
package unnamed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.account.LightingUserDetailBean

class LightingUserViewModel : BaseViewModel() {
    val userDetailLiveData = MutableLiveData<LightingUserDetailBean>()
    val errorLiveData = MutableLiveData<String>()
    val companyNameLiveData = MutableLiveData<String>()
    fun loadUserInfo() {
        val instance = TuyaLightingKitSDK.getInstance()
        instance.getLightingUserManager().getUserInfo(object : ITuyaResultCallback<LightingUserDetailBean> {
            override fun onSuccess(o: LightingUserDetailBean?) {
                handleUserInfo(o as LightingUserDetailBean?)
            }

            private fun handleUserInfo(bean: LightingUserDetailBean?) {
                // A successful call that returns no bean is reported as an error, so observers of
                // userDetailLiveData never receive null from this path.
                if (bean == null)
                    errorLiveData.postValue("get error info")
                else userDetailLiveData.postValue(bean)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                // A null SDK message is posted as an empty string, so observers cannot tell it
                // apart from an empty message.
                errorLiveData.postValue(errorMsg ?: "")
            }
        })
    }

    fun updateCompanyName(companyName: String) {
        val instance = TuyaLightingKitSDK.getInstance()
        instance.getLightingUserManager().updateCompanyName(companyName, object : ITuyaResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                handleUpdate(result as Boolean?)
            }

            fun handleUpdate(result: Boolean?) {
                // Both false and null count as failure. On true, the posted value is the name that
                // was sent, not one read back from the server.
                if (result == true) {
                    companyNameLiveData.postValue(companyName)
                } else {
                    errorLiveData.postValue("update failed")
                }

            }

            override fun onError(code: String?, error: String?) {
                errorLiveData.postValue(error?:"")
            }

        })
    }

}
