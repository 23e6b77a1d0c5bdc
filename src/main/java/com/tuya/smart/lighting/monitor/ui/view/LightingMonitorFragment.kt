/*
 * Shows the lighting monitor screen as a fragment. MonitorUiController builds and owns the root
 * view, and MonitorViewModel supplies LiveData streams that are forwarded to it. The controller is
 * created lazily by initPresenter, which both onAttach and onCreateView call, so whichever runs
 * first creates it. When attached to an Activity, onAttach also sets up the content, root view and
 * title. onViewCreated subscribes to the view model with the view lifecycle, and onDestroy drops
 * the controller and releases the view model.
 */
package com.tuya.smart.lighting.monitor.ui.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.lighting.monitor.ui.bean.NetworkStatus
import com.tuya.smart.lighting.sdk.bean.DeviceCountMonitor
import com.tuyasmart.stencil.base.fragment.BaseFragment
import unnamed.ApplicationHolder
import unnamed.LoadingUtils
import unnamed.MonitorUiController
import unnamed.MonitorViewModel
import unnamed.R

class LightingMonitorFragment : BaseFragment(), IMonitorView {

    /**
     * Created at most once per fragment instance through initPresenter and cleared in onDestroy.
     */
    private var presenter: MonitorUiController? = null
    private var viewModel: MonitorViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initPresenter()
        ApplicationHolder.init(activity?.application)
        // Built with its constructor, so each onCreateView makes a new instance; observeViewModel
        // in onViewCreated relies on it being set here.
        viewModel = MonitorViewModel()
        return presenter!!.rootView
    }

    private fun initPresenter() {
        if (null == presenter) {
            presenter =
                activity?.let { MonitorUiController(it, this) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    override fun refreshData() {
        viewModel?.refresh()
    }

    private fun observeViewModel() {

        // Observers are bound to viewLifecycleOwner, so they stop delivering once the view is
        // destroyed.
        viewModel!!.getNetworkStatus().observe(viewLifecycleOwner) { networkStatus ->
            handleNetworkStatus(networkStatus, requireContext())
        }

        viewModel!!.getDeviceCount().observe(viewLifecycleOwner) { deviceCountMonitor ->
            presenter?.showDeviceCount(deviceCountMonitor)
        }

        viewModel!!.getProjectId().observe(viewLifecycleOwner) { projectId ->
            L.i(TAG, "projectId:${projectId}")
            // Only positive project ids reach the controller; zero or negative values are logged
            // and ignored.
            if (projectId > 0) {
                presenter?.setProjectId(projectId)
            }
        }
        viewModel?.energyRank?.observe(viewLifecycleOwner) {
            presenter?.showEnergyRank(it)
        }

        viewModel?.headerScroll?.observe(viewLifecycleOwner) {
            presenter?.onHeaderScroll(it)
        }

        viewModel?.energyDetail?.observe(viewLifecycleOwner) {
            presenter?.showEnergyDetail(it)
        }

    }

    /**
     * Every status stops the refresh indicator; SUCCESS and FAIL hide the loading dialog, FAIL
     * also shows its message, and other statuses leave loading as is.
     */
    fun handleNetworkStatus(networkStatus: NetworkStatus, context: Context) {
        presenter?.stopRefresh()
        when (networkStatus) {
            NetworkStatus.SUCCESS -> {
                LoadingUtils.hideLoading()
            }
            NetworkStatus.FAIL -> {
                LoadingUtils.hideLoading()
                showToast(networkStatus.msg)
            }
            else -> {

            }
        }
    }

    override fun updatePermissionViews() {
        presenter?.updatePermissionViews()
    }

    override fun getDeviceCountMonitor(): DeviceCountMonitor? {
        // Returns the latest value held by the LiveData, null before its first emission or after
        // onDestroy clears the view model.
        return viewModel?.getDeviceCount()?.value
    }

    override fun getPageTag(): String {
        return TAG
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Only an Activity context triggers content setup, root view assignment and the title.
        val isActivity = context is Activity
        L.d(TAG, "onAttach  context is Activity:$isActivity")
        initPresenter()
        if (isActivity) {
            presenter?.setupContent()
            presenter?.addContentView()
            setRootView(presenter?.rootView)
            setTitle(activity?.resources?.getString(R.string.cl_tab_monitor))
            presenter?.setTitleColor(-1)
        }
    }

    override fun onPageDetach() {
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The controller is dropped before the view model is released and cleared, so later calls
        // through the safe calls do nothing.
        presenter = null
        viewModel?.release()
        viewModel = null
    }

    companion object {
        /**
         * A var, so the value returned by getLogTag can change at run time.
         */
        private var TAG = "MonitorFragment"

        fun getLogTag(): String = TAG

        fun createInstance(): Fragment = LightingMonitorFragment()
    }

}
