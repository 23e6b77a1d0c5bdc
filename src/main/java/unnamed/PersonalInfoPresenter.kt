/*
 * Drives one screen's profile edits. A nickname goes straight to the server. An avatar first
 * passes a permission check, then an external picker or the camera, then its activity result, with
 * photo carrying the chosen image across those steps. Both edits end in modify, which sends the
 * request. On success modify updates the cached user, saves it, posts a PersonalInfoEventModel and
 * calls the lighting user observer; a failure only shows a toast.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.tuya.sdk.user_b.MerchantApi
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.android.user.bean.TuyaUserModifyInfoReqBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.lighting.user.observer.LightingUserInfoObserver
import com.tuya.smart.personal.base.model.IPersonalInfoView
import com.tuya.smart.sdk.TuyaSdk
import com.tuyasmart.stencil.utils.CheckPermissionUtils

/**
 * Saves the personal-info edits: the nickname, and the avatar picked from the album or the camera
 * (permission request codes 5 album, 6 save, 3 camera, as the screen answers them).
 */
class PersonalInfoPresenter(private val activity: Activity, private val view: IPersonalInfoView) {
    private val api = MerchantApi()
    /**
     * Set by takePhoto before the camera starts and replaced by handleActivityResult; savePhoto
     * does nothing while it is null.
     */
    private var photo: Uri? = null

    fun updateNickname(nickname: String) {
        modify(nickname, null) { user ->
            user.nickName = nickname
            view.setNickname(nickname)
        }
    }

    fun choosePhoto() {
        // The album opens at once only when the permission check returns true.
        if (CheckPermissionUtils.checkSinglePermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, 5,
                activity.getString(R.string.ty_set_photoalbum))) {
            openAlbum()
        }
    }

    fun openAlbum() {
        activity.startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_ALBUM)
    }

    fun takePhoto() {
        // insert gives null when no entry can be created; the camera then never starts and photo
        // keeps its old value.
        val output = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues()) ?: return
        // Kept because the camera writes the image to this uri through EXTRA_OUTPUT rather than
        // returning it in the result.
        photo = output
        activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output), REQUEST_CAMERA)
    }

    /** Saves the photo last picked as the user's avatar. */
    fun savePhoto() {
        val uri = photo?.toString() ?: return
        modify(null, uri) { user ->
            user.headPic = uri
            view.refreshDetail(null)
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK || (requestCode != REQUEST_ALBUM && requestCode != REQUEST_CAMERA)) return
        // Camera results reuse the uri saved by takePhoto, and album results take the picked one;
        // a null uri returns before photo is assigned.
        photo = (if (requestCode == REQUEST_CAMERA) photo else data?.data) ?: return
        if (CheckPermissionUtils.checkSinglePermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 6,
                activity.getString(R.string.ty_set_photoalbum))) {
            savePhoto()
        }
    }

    fun onDestroy() {
        api.onDestroy()
    }

    private fun modify(nickname: String?, headImg: String?, done: (com.tuya.smart.android.user.bean.User) -> Unit) {
        // Only the edited field is non-null: the nickname edit passes no head image, and the
        // avatar edit passes no nickname.
        val bean = object : TuyaUserModifyInfoReqBean() {
            override fun getNickname(): String? = nickname
            override fun getHeadImg(): String? = headImg
        }
        api.modifyInfo(bean, object : Business.ResultListener<Boolean> {
            override fun onSuccess(response: BusinessResponse?, result: Boolean?, apiName: String?) {
                val userInstance = TuyaHomeSdk.getUserInstance()
                // Without a cached user the edit is neither applied locally nor saved, and no
                // event is posted, even though the server call succeeded.
                val user = userInstance.user ?: return
                done(user)
                userInstance.saveUser(user)
                // A non-null nickname marks the event as a nickname change; any other call is
                // reported as an avatar change.
                TuyaSdk.getEventBus().post(PersonalInfoEventModel(if (nickname != null) "nickname" else "avatar"))
                LightingUserInfoObserver.getInstance().saveSuccess()
            }

            override fun onFailure(response: BusinessResponse?, result: Boolean?, apiName: String?) {
                ToastUtils.showError(activity, response?.errorMsg ?: "")
            }
        })
    }

    companion object {
        const val REQUEST_ALBUM = 1001
        const val REQUEST_CAMERA = 1002
    }
}
