/*
 * Base activity for project screens that fixes the setup order: layout, bundle, toolbar, views,
 * listeners, then requests. Subclasses override the open hooks. The project id is read lazily from
 * the launching intent's "project_id" extra and feeds getProjectType. The class also maps
 * NetworkStatus values onto a loading indicator and toasts, and offers a text-input dialog that
 * checks the length before accepting.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.sdk.home.cache.TuyaHomeCache
import com.tuya.smart.lighting.baselib.bean.NetworkStatus
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

/**
 * 用以规范Activity编写
 */
abstract class BaseProjectActivity : BaseActivity() {

    /**当前选中项目的项目id*/
    val mCurrentProjectId by lazy {
        // A missing extra gives 0; the value is null only when intent itself is null.
        intent?.getLongExtra("project_id", 0L)
    }

    /** The project this screen was opened for (the "project_id" extra). */
    fun getCurrentProjectId(): Long? = mCurrentProjectId

    /**用来拼接区间字符串*/
    val tintString by lazy {
        // Format string filled with the min and max lengths for showEditDialog's rejection toast.
        getString(R.string.cl_text_input_range)
    }

    override fun getPageName() = this.javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is set first so every later hook can find its views, and initRequests runs
        // last, after the listeners are attached.
        setContentView(getLayoutId())
        initBundle()
        setupToolbar()
        initViews()
        initListeners()
        initRequests()
    }

    /**
     * 布局id
     */
    abstract fun getLayoutId(): Int
    /**
     * 初始化页面中的一些传递参数
     */
    protected open fun initBundle() {}
    /**
     * 初始化页面中的view
     */
    protected open fun initViews() {}
    /**
     * 初始化页面中的listener
     */
    protected open fun initListeners() {}
    /**
     * 把网络请求初始化放在最后
     */
    protected open fun initRequests() {}

    /**
     * 处理网络状态
     */
    fun handleNetworkStatus(networkStatus: NetworkStatus, context: Context) {
        // LOADING shows the loader and SUCCESS hides it; FAIL hides it and toasts the status
        // message. Any other status changes nothing.
        when (networkStatus) {
            NetworkStatus.LOADING -> LoadingUtils.show(this)
            NetworkStatus.SUCCESS -> LoadingUtils.hide()
            NetworkStatus.FAIL -> {
                LoadingUtils.hide()
                showToast(networkStatus.msg)
            }
            else -> {

            }
        }
    }

    /**
     * 配置标题栏
     */
    protected open fun setupToolbar() {
        // Runs the base toolbar setup first, then replaces the navigation icon and routes its taps
        // to onBackPressed.
        super.initToolbar()
        mToolBar?.navigationIcon = ContextCompat.getDrawable(this, R.drawable.lighting_ic_arrow_back)
        mToolBar?.setNavigationOnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
    }

    /**
     * Gives 0 when there is no project id or no cached home for it.
     */
    protected fun getProjectType() =
        mCurrentProjectId?.let {
            TuyaHomeCache.getInstance().getHome(it)
        }?.projectType ?: 0

    fun showEditDialog(
        title: String,
        editText: String,
        maxLength: Int?,
        minLength: Int?,
        confirmAction: (value: String) -> Unit
    ) {
        DialogHelper.showInputDialog(
            this,
            title,
            "",
            "",
            editText,
            object : FamilyDialogUtils.SaveListener {
                override fun onConfirm(s: String): Boolean {
                    // Missing bounds default to 0 and 50, both inclusive: with maxLength 10, a
                    // 10-character entry passes and an 11-character one is rejected.
                    val min = minLength ?: 0
                    val max = maxLength ?: 50
                    val length = s.length
                    if (min > length || max < length) {
                        showToast(String.format(tintString, minLength, maxLength))
                        // Returning false rejects the input without calling confirmAction.
                        return false
                    }
                    confirmAction.invoke(s)
                    return true
                }

                override fun onCancel() {}
            })
    }
}
