/*
 * Shows the signed-in user's personal center page: profile header, role label, combo card and a
 * list of function entries that route to other pages. When the view is created, the fragment wires
 * the views and subscribes to PersonalViewModel LiveData, the SDK event bus,
 * LightingProjectManager and the lighting user-info manager, then sets click handlers;
 * onDestroyView undoes those three non-LiveData registrations. Data flows one way: the view model
 * loads the user, alarm counts, permissions and combo info, and each observer copies the value
 * into a field or straight into the matching views. onResume and refresh() reload the alarm
 * counts, and project callbacks rewrite the project item's subtitle.
 */
package com.tuya.smart.personal.lighting

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.interior.api.ITuyaLightingUserPlugin
import com.tuya.smart.lighting.project.manager.api.OnProjectChangeObserver
import com.tuya.smart.lighting.sdk.api.OnSaveSuccessListener
import com.tuya.smart.lighting.sdk.bean.account.ComboInfoBean
import com.tuya.smart.lighting.sdk.bean.account.ComboVersion
import com.tuya.smart.personal.lighting.view.FuncItemView
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.statapi.StatService
import com.tuyasmart.stencil.base.fragment.BaseFragment
import com.tuyasmart.stencil.event.PersonalInfoEvent

import unnamed.LightingProjectManager
import unnamed.MicroContext
import unnamed.OemConfigManager
import unnamed.PersonalInfoEventModel
import unnamed.PersonalViewModel
import unnamed.R
import unnamed.RouteBuilder
import unnamed.ThemeColors
import unnamed.ToolbarMenuType
import unnamed.UrlRouter

/**
 * Implements three callback interfaces. Save success and personal info events reload the user, a
 * project switch or home name change updates the project subtitle, and the other two project
 * callbacks do nothing.
 */
class PersonalCenterFragment :
    BaseFragment(),
    OnProjectChangeObserver,
    OnSaveSuccessListener,
    PersonalInfoEvent {
    /**
     * The alarm, exception and repair items are nullable fields filled in initViews, so observers
     * and click binding reach them with safe calls; they keep the views found when initViews last
     * ran.
     */
    private var alarmRecordItem: FuncItemView? = null
    private var systemExceptionItem: FuncItemView? = null
    private var repairItem: FuncItemView? = null
    private var viewModel: PersonalViewModel? = null
    /**
     * Last user delivered by userLiveData; updateUserViews reads it.
     */
    private var user: User? = null
    /**
     * Last combo info from comboInfoLiveData, read both by updateComboViews and by the combo row's
     * click handler for its link.
     */
    private var comboInfo: ComboInfoBean? = null
    /**
     * Comes from the user's extras key canShowComboItem; a missing or non-Boolean value counts as
     * false.
     */
    private var canShowComboItem = false
    /**
     * These lookups call requireView() on each access, so they must only be touched while the view
     * exists, and they follow a recreated view.
     */
    private val projectItem: FuncItemView get() = requireView().findViewById(R.id.fiv_func_project)
    private val areaItem: FuncItemView get() = requireView().findViewById(R.id.fiv_func_area)
    private val settingItem: FuncItemView get() = requireView().findViewById(R.id.fiv_func_setting)
    private val editPersonLayout: RelativeLayout get() = requireView().findViewById(R.id.rl_edit_person)
    private val headPhotoView: SimpleDraweeView get() = requireView().findViewById(R.id.iv_head_photo)
    private val userNameView: TextView get() = requireView().findViewById(R.id.tv_username)
    private val nickNameView: TextView get() = requireView().findViewById(R.id.tv_nickname)
    /**
     * Resolved through PluginManager on first use and then cached; the cast throws if the service
     * is absent or of another type.
     */
    private val lightingUserInfoManager by lazy {
        (
            PluginManager.service(ITuyaLightingUserPlugin::class.java) as ITuyaLightingUserPlugin
        ).userInfoManager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false so the fragment manager attaches it; initToolbar runs
        // here, before initViews reads toolbar in onViewCreated.
        val personalCenterView =
            inflater.inflate(R.layout.personal_cl_personal_center_fragment, container, false)

        initToolbar(personalCenterView)
        return personalCenterView
    }

    override fun getPageName(): String {
        // Uses the runtime class, so a subclass reports its own simple name.
        return this::class.java.simpleName
    }

    /**
     * Order matters: initViews fills the nullable item fields before bindClickListeners sets their
     * listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeViewModel()
        bindClickListeners()
        updateHomeName()
    }
    private fun initViews() {
        alarmRecordItem = requireView().findViewById(R.id.fiv_func_alarm_record)
        systemExceptionItem = requireView().findViewById(R.id.fiv_func_system_exception)
        repairItem = requireView().findViewById(R.id.fiv_func_repair)
        // context!! throws if the fragment is detached; here it is attached, since onViewCreated
        // follows onAttach.
        toolbar.setBackgroundColor(
            ThemeColors.getColor(
                context!!,
                R.color.ty_theme_color_b6
            )
        )
        // The divider under the title lives in the toolbar's parent, not in the toolbar, so it is
        // looked up there and hidden.
        val v = toolbar.parent as ViewGroup
        val shadowLine = v.findViewById<View>(R.id.v_title_down_line)
        shadowLine.visibility = View.GONE
        // The scan menu records the click and a stat event, then routes to scan with an
        // extra_source_from extra.
        setToolbarMenu(ToolbarMenuType.SCAN) { v ->
            ViewTrackerAgent.onClick(v)
            (
                MicroContext.getServiceManager()
                    .findServiceByName(StatService::class.java.name) as StatService
                ).event("5f41264617d4e0abbe955c91be405b15")
            UrlRouter.navigate(
                UrlRouter.routeBuilder(context, "scan").withExtras(
                    Bundle().apply {
                        putString("extra_source_from", "4")
                    }
                )
            )
        }
        // 根据配置显示或隐藏扫码入口
        setMenuItemVisible(OemConfigManager.getOemBoolean("is_scan_support", resources.getBoolean(R.bool.is_scan_support)))
    }

    /**
     * Called from initViews with the OEM is_scan_support flag, which falls back to the resource
     * boolean of the same name. Both toolbar and the menu button are null-checked, so if either is
     * missing nothing changes.
     */
    private fun setMenuItemVisible(isVisible: Boolean) {
        toolbar?.let {
            val imageButton = it.findViewById<View>(R.id.iv_menu_first)
            imageButton?.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Reloads the user and alarm counts on each resume, so data changed on other pages shows on
     * return.
     */
    override fun onResume() {
        super.onResume()
        viewModel?.loadUser()
        loadProjectData()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // ViewModelProvider(this) scopes the model to this fragment, so one instance survives view
        // recreation; creating it in onAttach makes viewModel non-null by the time onViewCreated
        // runs.
        viewModel = ViewModelProvider(this)[PersonalViewModel::class.java]
    }

    private fun observeViewModel() {
        // Each of these registrations is undone in onDestroyView, which ties them to the view's
        // lifetime.
        TuyaSdk.getEventBus().register(this)
        viewModel?.loadUser()
        LightingProjectManager.getInstance().a(this)
        // Observers use viewLifecycleOwner, so they stop with the view and do not pile up when the
        // view is recreated.
        viewModel?.userLiveData?.observe(viewLifecycleOwner) { user ->
            this.user = user
            updateUserViews()
        }

        viewModel?.textLiveData?.observe(viewLifecycleOwner) {
            showToast(it)
        }
        viewModel?.alarmCountsLiveData?.observe(viewLifecycleOwner) {
            // A red dot shows only for a positive count; e.g. alarm 3 and exception 0 marks just
            // the alarm item.
            alarmRecordItem?.setRadDotVisible(it.alarm > 0)
            systemExceptionItem?.setRadDotVisible(it.exception > 0)
        }
        // The pair's first value controls both the alarm and exception items, the second the
        // repair item; e.g. (true, false) shows alarm and exception and hides repair. Alarm counts
        // are also reloaded each time permissions arrive.
        viewModel?.permissionsLiveData?.observe(viewLifecycleOwner) {
            loadProjectData()
            alarmRecordItem?.visibility = if (it.first) View.VISIBLE else View.GONE
            systemExceptionItem?.visibility = if (it.first) View.VISIBLE else View.GONE
            repairItem?.visibility = if (it.second) View.VISIBLE else View.GONE
        }
        viewModel?.comboInfoLiveData?.observe(viewLifecycleOwner) {
            comboInfo = it
            updateComboViews()
        }
    }

    /**
     * Null comboInfo or null fields fall back to empty text and a hidden version label. The
     * lookups use requireView, so this runs only while the view exists.
     */
    private fun updateComboViews() {
        requireView().findViewById<TextView>(R.id.tv_combo_duration)?.text =
            comboInfo?.lastDayShow ?: ""
        if (comboInfo?.name.isNullOrBlank()) {
            requireView().findViewById<TextView>(R.id.tv_combo_version)?.visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_combo_version)?.visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.tv_combo_version)?.text = comboInfo?.name ?: ""
        // Each known version picks its own background drawable and text colours, version colours
        // from resources and duration colours from parsed hex strings; a null or unknown version
        // keeps whatever colours the views already had.
        when(comboInfo?.version){
            ComboVersion.ORDINARY.version->{
                requireView().findViewById<TextView>(R.id.tv_combo_version)?.setBackgroundResource(
                    R.drawable.cl_combo_list_item_bg_1
                )
                requireView().findViewById<TextView>(R.id.tv_combo_version)?.setTextColor(ContextCompat.getColor(requireContext(),
                    R.color.color_404C6D))
                requireView().findViewById<TextView>(R.id.tv_combo_duration)?.setTextColor(Color.parseColor("#404C6D"))
            }
            ComboVersion.ADVANCED.version->{
                requireView().findViewById<TextView>(R.id.tv_combo_version)?.setBackgroundResource(
                    R.drawable.cl_combo_list_item_bg_2
                )
                requireView().findViewById<TextView>(R.id.tv_combo_version)
                    ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_966726))
                requireView().findViewById<TextView>(R.id.tv_combo_duration)?.setTextColor(Color.parseColor("#7B4A11"))
            }
            ComboVersion.PROFESSION.version->{
                requireView().findViewById<TextView>(R.id.tv_combo_version)?.setBackgroundResource(
                    R.drawable.cl_combo_list_item_bg_3
                )
                requireView().findViewById<TextView>(R.id.tv_combo_version)
                    ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_FFEAA6))
                requireView().findViewById<TextView>(R.id.tv_combo_duration)?.setTextColor(Color.parseColor("#49495F"))
            }
            else -> Unit
        }
    }

    /**
     * Does nothing until a user has arrived.
     */
    private fun updateUserViews() {
        user?.let { user ->
            if (user.nickName.isNullOrEmpty()) {
                nickNameView.text = context?.getString(R.string.click_set_neekname)
            } else {
                nickNameView.text = user.nickName
            }
            // Mobile takes precedence over email; e.g. empty mobile and a set email shows the
            // email. If both are empty the text keeps its previous value, and the next check
            // replaces an empty one with the bind-phone prompt.
            if (!user.mobile.isNullOrEmpty()) {
                userNameView.text = user.mobile
            } else if (!user.email.isNullOrEmpty()) {
                userNameView.text = user.email
            }
            if (userNameView.text.isNullOrEmpty()) {
                userNameView.text = MicroContext.getApplicationContext().getString(R.string.click_bind_phone)
            }
            // An empty head picture uses the bundled default icon; otherwise Fresco loads the URI
            // with animations autoplaying.
            if (user.headPic.isNullOrEmpty()) {
                headPhotoView.setActualImageResource(R.drawable.personal_user_icon_default)
            } else {
                headPhotoView.controller =
                    Fresco.newDraweeControllerBuilder().setUri(user.headPic).setAutoPlayAnimations(true).build()
            }
            (user.extras?.get("roleName") as? String).let {
                // roleName counts only when it is a String; a blank, missing or non-String value
                // hides the role label.
                if (it.isNullOrBlank()) {
                    requireView().findViewById<TextView>(R.id.tv_personal_head_role).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.tv_personal_head_role).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_personal_head_role)?.text = it
                }
            }
            // The flag both toggles the combo row and triggers loadComboDetail, whose result
            // returns through comboInfoLiveData into updateComboViews; each user update with the
            // flag set loads it again.
            canShowComboItem = (user.extras?.get("canShowComboItem") as? Boolean) ?: false
            requireView().findViewById<RelativeLayout>(R.id.rl_combo_item)?.visibility = if (canShowComboItem) View.VISIBLE else View.GONE
            if (canShowComboItem) {
                viewModel?.loadComboDetail()
            }
        }
    }

    /**
     * Sets only the initial subtitle; later changes arrive through onProjectSwitched and
     * onHomeNameChanged.
     */
    private fun updateHomeName() {
        val currentFamilyName = LightingProjectManager.getInstance().c()
        projectItem.setSubTitle(currentFamilyName)
    }

    /**
     * Registers this fragment with the user-info manager; onDestroyView removes it.
     */
    private fun bindClickListeners() {
        lightingUserInfoManager.setLightingUserInfoObserver(this)
        viewModel?.loadUser()
        projectItem.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // 家庭管理
            UrlRouter.navigate(
                RouteBuilder(context, "family_manage")
            )
        }
        areaItem.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            openAreaManage()
        }
        // These three items are nullable fields, so their listeners are set only if initViews
        // found them.
        alarmRecordItem?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            UrlRouter.navigate(
                RouteBuilder(context, "sys_alarm")
            )
        }
        systemExceptionItem?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            UrlRouter.navigate(
                RouteBuilder(context, "sys_exception")
            )
        }
        settingItem.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // 设置
            UrlRouter.navigate(
                RouteBuilder(context, "setting")
            )
        }
        repairItem?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            openLightingRepair()
        }
        editPersonLayout.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // 跳转编辑个人信息页面
            openPersonalInfo()
        }

        // The combo link read on tap is null until combo info has loaded.
        requireView().findViewById<RelativeLayout>(R.id.rl_combo_item)?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            openComboDetail()
        }
    }

    /**
     * project_id is read from LightingProjectManager's b() when the bundle is built, i.e. at tap
     * time, so it follows the current project.
     */
    private fun buildProjectBundle(): Bundle {
        return Bundle().apply {
            putLong(
                "project_id",
                LightingProjectManager.getInstance().b()
            )
        }
    }

    /**
     * Routes with the application context rather than the fragment's.
     */
    private fun openLightingRepair() {
        UrlRouter.navigate(
            UrlRouter.routeBuilder(
                MicroContext.getApplicationContext(),
                "lighting_repair",
                buildProjectBundle()
            )
        )
    }

    private fun openAreaManage() {
        UrlRouter.navigate(
            UrlRouter.routeBuilder(
                MicroContext.getApplicationContext(),
                "area_manage",
                buildProjectBundle()
            )
        )
    }

    /**
     * Opens the activity directly by Intent instead of through UrlRouter.
     */
    private fun openPersonalInfo() {
        val mIntent = Intent(context, PersonalInfoActivity::class.java)
        startActivity(mIntent)
    }

    /**
     * Sends a Login flag set to true along with the combo detail link.
     */
    private fun openComboDetail() {
        UrlRouter.navigate(
            MicroContext.getApplicationContext(),
            comboInfo?.comboDetailLink, Bundle().apply {
                putBoolean("Login", true)
            }
        )
    }

    /**
     * Public hook that reloads alarm counts without waiting for a resume.
     */
    fun refresh() {
        loadProjectData()
    }

    /**
     * The id passed comes from LightingProjectManager's b(), read on each call.
     */
    private fun loadProjectData() {
        viewModel?.loadAlarmCounts(LightingProjectManager.getInstance().b())
    }

    /**
     * The event's content is not read; any event, including null, just reloads the user.
     */
    override fun onEvent(event: PersonalInfoEventModel?) {
        viewModel?.loadUser()
    }

    /**
     * Unregistering happens before super; the LiveData observers end on their own through
     * viewLifecycleOwner.
     */
    override fun onDestroyView() {
        TuyaSdk.getEventBus().unregister(this)
        LightingProjectManager.getInstance().b(this)
        lightingUserInfoManager.removeLightingUserInfoObserver(this)
        super.onDestroyView()
    }

    companion object {
        /**
         * Takes no arguments; the fragment gets its data from the view model and managers.
         */
        fun newInstance(): PersonalCenterFragment {
            return PersonalCenterFragment()
        }
    }

    /**
     * A null name leaves the previous subtitle. projectItem calls requireView, so this must arrive
     * only while the view exists.
     */
    override fun onProjectSwitched(projectId: Long, name: String?) {
        name?.let {
            projectItem.setSubTitle(name)
        }
    }

    override fun onHomeNameChanged(newName: String?) {
        newName?.let {
            projectItem.setSubTitle(newName)
        }
    }

    /**
     * No action; only onProjectSwitched and onHomeNameChanged update the subtitle.
     */
    override fun onProjectChanged() {
    }

    override fun onProjectUpdated(id: Long, name: String?, full: Boolean) {
    }

    /**
     * Reloads the user so saved profile changes reach the header through userLiveData.
     */
    override fun saveSuccess() {
        viewModel?.loadUser()
    }
}
