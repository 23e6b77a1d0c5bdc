/*
 * Personal info screen showing the lighting user's avatar, nickname, company and role, with
 * dialogs to change the nickname, company and avatar. User details come through
 * LightingUserViewModel LiveData observers. Nickname and photo actions go to
 * PersonalInfoPresenter, which answers through the IPersonalInfoView callbacks here. onCreate
 * builds the views, then creates the presenter and requests the user info, then attaches the
 * observers. Permission and activity results are forwarded to the presenter.
 */
package com.tuya.smart.personal.lighting

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.lighting.sdk.bean.account.LightingUserDetailBean
import com.tuya.smart.personal.base.model.IPersonalInfoView
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuyasmart.stencil.bean.MenuBean
import com.tuyasmart.stencil.utils.CheckPermissionUtils
import unnamed.BaseActivity
import unnamed.DialogHelper
import unnamed.LightingUserViewModel
import unnamed.LoadingUtils
import unnamed.PageTracker
import unnamed.PersonalInfoPresenter
import unnamed.R
import unnamed.RouteBuilder
import unnamed.ToastUtils
import unnamed.UrlRouter

/**
 * 个人信息页面
 */
class PersonalInfoActivity : BaseActivity(), IPersonalInfoView {

    /**
     * Last detail delivered by the view model; it stays null until the first load succeeds. While
     * it is null, taps on the avatar and nickname do nothing.
     */
    private var userDetail: LightingUserDetailBean? = null

    /**
     * Created on first access, which happens in initPresenter, and scoped to this activity through
     * ViewModelProvider(this).
     */
    private val viewModel by lazy {
        return@lazy ViewModelProvider(this).get(LightingUserViewModel::class.java)
    }

    override fun getPageName(): String {
        return this.javaClass.simpleName
    }

    private var presenter: PersonalInfoPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_cl_activity_personal_info)

        initToolbar()
        initViews()
        initPresenter()
        // Observers are attached after the load request. A LiveData hands its latest value to an
        // observer once the observer becomes active, so an early result still reaches these
        // observers.
        observeViewModel()
        initData()
    }

    private fun initData() {

    }

    private fun initPresenter() {
        // The loading indicator stays up until the first user detail or error arrives in the observers.
        LoadingUtils.show(this)
        presenter = PersonalInfoPresenter(this, this)
        viewModel.loadUserInfo()
    }

    private fun initViews() {
        mToolBar.setBackgroundResource(R.color.white)
        // Left toolbar icon closes the screen.
        setDisplayLeftFirstIcon(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        val ivHead = findViewById<SimpleDraweeView>(R.id.iv_personal_info_head)
        ivHead?.setOnClickListener {
            if(userDetail != null){
                showPhotoPicker()
            }
        }


        val tvNickname = findViewById<TextView>(R.id.tv_personal_info_nickname)
        tvNickname?.setOnClickListener {
            if(userDetail != null){
                // Pre-fills the dialog with the nickname currently shown, which setNickname may
                // have changed since the last load.
                val nicknameText = findViewById<TextView>(R.id.tv_personal_info_nickname).text.toString()
                showNicknameDialog(nicknameText)
            }
        }

        val tvCompanyName = findViewById<TextView>(R.id.tv_personal_info_company)
        tvCompanyName?.setOnClickListener {
            // Only an explicit false blocks editing. If no detail has loaded yet, the comparison
            // is null == false, which is false, so the dialog still opens.
            if(userDetail?.canEditCompanyName == false) return@setOnClickListener
            val companyText = findViewById<TextView>(R.id.tv_personal_info_company).text.toString()
            showCompanyDialog(companyText)
        }

        val rlSafety = findViewById<RelativeLayout>(R.id.rl_personal_info_safety)
        // Unlike the other lookups, this one has no null check, so the layout must contain this
        // row.
        rlSafety.setOnClickListener {
            openAccountSafety()
        }
    }

    private fun openAccountSafety() {
        UrlRouter.execute(RouteBuilder(this, "account_and_safety"))
    }

    private fun observeViewModel() {
        title = getString(R.string.cl_personal_center_personal_info_title)

        // Each delivered detail replaces userDetail, hides the loading indicator and refills every
        // field. The company edit hint shows only when canEditCompanyName is true.
        viewModel.userDetailLiveData.observe(this, Observer { userDetailBean ->
            userDetail = userDetailBean
            LoadingUtils.hide()

            findViewById<SimpleDraweeView>(R.id.iv_personal_info_head)?.setImageURI(userDetailBean.headPic)
            findViewById<TextView>(R.id.tv_personal_info_nickname)?.text = userDetailBean.nickname
            findViewById<TextView>(R.id.tv_personal_info_company)?.text = userDetailBean.companyName
            findViewById<TextView>(R.id.tv_personal_info_role)?.text = userDetailBean.roleName
            findViewById<TextView>(R.id.tv_personal_info_company_edit)?.visibility = if(userDetailBean.canEditCompanyName) View.VISIBLE else View.GONE
        })

        // Company name updates change only the text view; userDetail keeps its older companyName.
        viewModel.companyNameLiveData.observe(this, Observer {
            findViewById<TextView>(R.id.tv_personal_info_company).text = it
        })

        // Errors also hide the loading indicator, so a failed first load does not leave it
        // showing.
        viewModel.errorLiveData.observe(this, Observer {
            LoadingUtils.hide()
            showToast(it)
        })
    }


    /**
     * 编辑昵称弹窗
     */
    private fun showNicknameDialog(default: String){
        // Records an analytics event when the dialog opens; a second event is recorded on confirm.
        PageTracker.trackEvent("bf1e513e3e2123b144d0a70096092e03")
        DialogHelper.inputDialog.show(this, getString(R.string.edit_nickname), "",
                "", default, object : FamilyDialogUtils.SaveListener{
            override fun onConfirm(text: String): Boolean {
                PageTracker.trackEvent("affdca716d8518f40e13874189dc5a4b")
                // Every input is accepted here (true is returned), while the company dialog
                // returns false for text it rejects. The presenter carries out the update.
                presenter?.updateNickname(text)
                return true
            }

            override fun onCancel() {

            }
        })
    }

    /**
     * Writes the new name straight to the text view; userDetail is not updated.
     */
    override fun setNickname(nickName: String) {
        findViewById<TextView>(R.id.tv_personal_info_nickname)?.run {
            text = nickName
        }
    }

    override fun setMenuItems(menuBeans: MutableList<MenuBean>?) {
    }

    /**
     * The name argument is ignored. The whole detail is reloaded through the view model, so every
     * field refreshes through the observer.
     */
    override fun refreshDetail(name:String?){
        viewModel.loadUserInfo()
    }


    private fun showPhotoPicker(){
        PageTracker.trackEvent("3188fddfce75dc5f8d25caa71ac5cd9f")
        // Offers one choice, the local album, and any chosen index leads to presenter.choosePhoto.
        FamilyDialogUtils.showSingleChooseDialog(
                this, getString(R.string.discover_choose_pic_source), "",
                arrayOf(getString(R.string.my_profile_choose_pic_from_local)), getString(R.string.cancel), object : FamilyDialogUtils.SingleChooseListener{
            override fun onChoose(index: Int) {
                presenter?.choosePhoto()
            }

            override fun onCancel() {

            }
        })
    }


    private fun showCompanyDialog(companyName: String){
        DialogHelper.inputDialog.show(this, getString(R.string.ty_lamp_user_belong_company), "",
                getString(R.string.ty_lamp_user_company_placeholder), companyName, object : FamilyDialogUtils.SaveListener{
            override fun onConfirm(inputText: String?): Boolean {
                // Input longer than 55 characters is rejected with a toast and false. For example,
                // 56 characters are rejected and 55 are saved. Null counts as length 0 and is
                // saved as an empty string.
                if((inputText?.length ?: 0) > 55){
                    showToast(getString(R.string.cl_register_company_error))
                    return false
                }
                viewModel.updateCompanyName(inputText ?: "")
                return true
            }

            override fun onCancel() {

            }

        })
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, and an empty array counts as denied.
        var hasPermission = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED

        // Request codes lead to presenter actions: 5 opens the album, 6 saves a photo, 3 takes a
        // photo, and 13 opens the album after a storage check.
        when(requestCode){
            5 ->{
                if(hasPermission){
                    presenter?.openAlbum()
                }else {
                    ToastUtils.showError(this, getString(R.string.ty_set_photoalbum))
                }
            }
            6 ->{
                if(hasPermission){
                    presenter?.savePhoto()
                }else{
                    ToastUtils.showError(this, getString(R.string.ty_set_photoalbum))
                }
            }
            3 ->{
               if(hasPermission){
                   presenter?.takePhoto()
               } else{
                   ToastUtils.showInfo(this, getString(R.string.ty_set_photoalbum))
               }
            }
            // checkSinglePermission receives request code 5. When it returns false, the album is
            // opened later by the case-5 branch, provided that permission result arrives granted.
            13 ->{
                if(hasPermission){
                    // Storage permission is still needed before the album can be opened
                    if(CheckPermissionUtils.checkSinglePermission(this, "android.permission.READ_EXTERNAL_STORAGE", 5,
                            getString(R.string.ty_set_photoalbum))){
                        presenter?.openAlbum()
                    }
                }else{
                    ToastUtils.showError(this, getString(R.string.ty_set_photo))
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on unfiltered, and request-code matching is left to the
        // presenter.
        presenter?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released after the activity's own teardown.
        presenter?.onDestroy()
    }
}
