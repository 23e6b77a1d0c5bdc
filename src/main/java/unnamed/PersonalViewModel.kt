/*
 * Backs the personal page by publishing the current user, unhandled alarm counts, combo details
 * and which permission codes are held. On creation it requests common config, which is written
 * into CacheUtil, and registers for project permissions with 0L. onCleared unregisters with the
 * same values. loadAlarmCounts does nothing until onPermissionsSuccess has posted to
 * permissionsLiveData. Combo details are fetched only when the combo plugin service and its
 * instance both exist.
 */
package unnamed

import android.text.TextUtils
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.user.api.ICommonConfigCallback
import com.tuya.smart.android.user.bean.CommonConfigBean
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.interior.api.ILightingComboPlugin
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.api.ILightingCombo
import com.tuya.smart.lighting.sdk.api.IPermissionsLoadOver
import com.tuya.smart.lighting.sdk.bean.SysAlarmCountsBean
import com.tuya.smart.lighting.sdk.bean.account.ComboInfoBean
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager

class PersonalViewModel : BaseViewModel(), IPermissionsLoadOver {
    /**
     * Used as the log tag for combo-detail errors.
     */
    private val tag = this::class.java.simpleName
    val userLiveData = MutableLiveData<User>()
    val textLiveData = MutableLiveData<String>()
    val alarmCountsLiveData = MutableLiveData<SysAlarmCountsBean>()
    val comboInfoLiveData = MutableLiveData<ComboInfoBean>()
    val permissionsLiveData = MutableLiveData<PagedResult<Boolean, Boolean>>()

    /**
     * Prevents overlapping alarm-count requests. It is set before the SDK call and cleared in both
     * callbacks, so a null result still releases it.
     */
    var requesting: Boolean = false

    init {
        loadCommonConfig()
        IdentityCacheManager.getInstance().registerProjectPermissions(0L, this)
    }


    fun loadUser() {
        val user = TuyaHomeSdk.getUserInstance().user
        userLiveData.postValue(user)
    }

    private fun loadCommonConfig() {
        TuyaHomeSdk.getUserInstance().getCommonServices(CommonConfigCallback())
    }


    fun loadAlarmCounts(planId: Long) {
        // A planId of 0L makes the call a no-op.
        if (planId == 0L) return
        val value = permissionsLiveData.value
        // counts are only requested with the alarm permission and while no request is pending
        if (value == null || !value.first()) return
        if (requesting) return
        requesting = true
        val instance = TuyaLightingKitSDK.getInstance()

        instance.getSysAlarmInstance().getUnhandledAlarmCounts(planId, object : ITuyaResultCallback<SysAlarmCountsBean> {
            override fun onSuccess(o: SysAlarmCountsBean?) {
                handleCounts(o as SysAlarmCountsBean?)
            }

            private fun handleCounts(bean: SysAlarmCountsBean?) {
                // A null response keeps the previously posted counts, but it still clears
                // requesting so that the next call can proceed.
                if (bean != null) {
                    alarmCountsLiveData.postValue(bean)
                }
                requesting = false
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                requesting = false
            }
        })
    }

    fun loadComboDetail() {
        val myComboPlugin = PluginManager.service(ILightingComboPlugin::class.java)
        // If either the plugin service or its combo instance is null, nothing is fetched and
        // nothing is logged.
        myComboPlugin?.apply {
            val lightingComboInstance: ILightingCombo? = getLightingComboInstance()
            lightingComboInstance?.getComboDetail(object : ITuyaResultCallback<ComboInfoBean> {
                override fun onSuccess(o: ComboInfoBean?) {
                    handleComboDetail(o as ComboInfoBean?)
                }

                private fun handleComboDetail(bean: ComboInfoBean?) {
                    if (bean != null) {
                        comboInfoLiveData.postValue(bean)
                    } else L.e(tag, "combo detail response is null")
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    L.e(tag, "${errorCode}:${errorMsg}")
                }
            })
        }
    }


    /**
     * Reads the cached identity codes system_alarm and repair_order, then posts them as a pair
     * with the alarm flag first and the repair-order flag second.
     */
    override fun onPermissionsSuccess() {
        val isAlarmPermission = IdentityCacheManager.getInstance().isContainsCode("system_alarm")
        val isCmdOrder = IdentityCacheManager.getInstance().isContainsCode("repair_order")
        permissionsLiveData.postValue(PagedResult(isAlarmPermission, isCmdOrder))
    }

    override fun onPermissionsFailed() {

    }

    override fun onCleared() {
        // Unregisters with the same 0L and this used in init, so the cache manager no longer holds
        // this view model.
        IdentityCacheManager.getInstance().unRegisterProjectPermissions(0L, this)
        super.onCleared()
    }


    /**
     * A nested class rather than an inner one, so it holds no reference to the view model and only
     * writes to CacheUtil.
     */
    class CommonConfigCallback : ICommonConfigCallback {
        override fun onSuccess(configBean: CommonConfigBean) {
            // The privacy and service-agreement entries are overwritten on every success, even
            // when the value is unchanged.
            CacheUtil.set("common_config_privacy", configBean.privacy)
            CacheUtil.set("common_config_serviceagreement", configBean.service_url)

            val cacheFaq = CacheUtil.getString("common_config_faq")
            val newFaq = configBean.faq
            // The FAQ entry is written only when it differs from the cached one. TextUtils.equals
            // treats two nulls as equal, so a null FAQ over a null cached value writes nothing.
            if (!TextUtils.equals(cacheFaq, newFaq)) {
                CacheUtil.set("common_config_faq", newFaq)
            }

        }

        override fun onError(code: String, error: String) {
        }
    }
}
