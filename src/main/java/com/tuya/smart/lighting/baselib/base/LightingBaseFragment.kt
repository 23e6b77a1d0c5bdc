/*
 * Besides the ordered page hooks, the base maps request states to the loading indicator and a
 * toast. It also offers a length-checked text input dialog.
 */
package com.tuya.smart.lighting.baselib.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tuya.smart.lighting.baselib.bean.NetworkStatus
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import unnamed.DialogHelper
import unnamed.LoadingUtils
import unnamed.R
import unnamed.ToastUtils

/**
 * Base of the lighting pages: inflates [getLayoutId], then runs the page's steps in order: views,
 * status observers, data, requests, listeners. Subclasses name the steps in several ways (init/initView/
 * initViews, observeData/initStatus, bindListeners/initListeners); each is called once at its place.
 */
abstract class LightingBaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    /**
     * Defaults to the class's simple name, so two instances of one page class share a tag.
     */
    open fun getFragmentTag(): String = javaClass.simpleName

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs every time the view is created, so all hooks run again when the view
        // is recreated, for example after returning from the back stack.
        init()
        initView()
        initViews()
        initStatus()
        observeData()
        initData()
        initRequests()
        initListeners()
        bindListeners()
    }

    protected open fun init() {}

    protected open fun initView() {}

    protected open fun initViews() {}

    protected open fun initStatus() {}

    protected open fun observeData() {}

    protected open fun initData() {}

    /** Network requests go last, after the observers are attached. */
    protected open fun initRequests() {}

    protected open fun initListeners() {}

    protected open fun bindListeners() {}

    /** Reloads the page's data; the host calls it when the page should show fresh data. */
    open fun refreshData() {}

    fun handleNetworkStatus(networkStatus: NetworkStatus, context: Context) {
        when (networkStatus) {
            NetworkStatus.LOADING -> LoadingUtils.show(context)
            NetworkStatus.SUCCESS -> LoadingUtils.hide()
            // FAIL hides the indicator before showing the toast. A null msg is passed to the toast
            // as is.
            NetworkStatus.FAIL -> {
                LoadingUtils.hide()
                ToastUtils.showToast(context, networkStatus.msg)
            }
        }
    }

    /**
     * Asks for a text of [minLength]..[maxLength] characters (0..50 when not given) and hands it to
     * [confirmAction]; a text out of range is refused with a toast and the dialog stays open.
     */
    fun showEditDialog(title: String?, editText: String?, maxLength: Int?, minLength: Int?, confirmAction: (String) -> Unit) {
        DialogHelper.showInputDialog(context, title, "", "", editText, object : FamilyDialogUtils.SaveListener {
            override fun onConfirm(s: String?): Boolean {
                // A null input counts as empty text, so with no minimum it is accepted and
                // confirmAction receives an empty string.
                val text = s ?: ""
                val min = minLength ?: 0
                val max = maxLength ?: 50
                // Length counts UTF-16 chars. With maxLength 10 and minLength null, an 11-char
                // text is refused with a toast showing 0 and 10, while a 10-char text passes.
                if (text.length < min || text.length > max) {
                    ToastUtils.showToast(context, getString(R.string.cl_text_input_range, min, max))
                    return false
                }
                confirmAction(text)
                return true
            }

            // Cancel does nothing; confirmAction runs only from onConfirm.
            override fun onCancel() {}
        })
    }
}
