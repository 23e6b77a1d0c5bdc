/*
 * Base ViewModel that publishes loading, success and failure through a single LiveData for
 * observers to turn into UI state.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.tuya.smart.lighting.baselib.bean.NetworkStatus

/**
 * 各界展状态的ViewModel
 */
abstract class StatusViewModel : BaseViewModel() {

    /** 状态 */
    val status = MutableLiveData<NetworkStatus>()

    /**
     * 显示loading状态
     */
    fun showLoading() {
        // Assigning value is a main-thread-only LiveData call, so all three methods must be called
        // on the main thread.
        status.value = NetworkStatus.LOADING
    }

    /**
     * 显示成功状态
     */
    fun showSuccess() {
        status.value = NetworkStatus.SUCCESS
    }

    /**
     * 显示错误状态
     */
    fun showFail(msg: String?) {
        // The message is written onto the FAIL constant itself before it is published.
        status.value = NetworkStatus.FAIL.also {
            it.msg = msg
        }
    }
}
