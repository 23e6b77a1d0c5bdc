/*
 * A screen that collects a fault type, a description and picked images for one device, uploads the
 * images, then submits a repair ticket. Intent extras supply the project and device ids, and
 * FaultTypeViewModel loads the fault types into the adapter. Picking runs through the Launcher
 * companion: pickImage starts the system chooser, onActivityResult hands the answer to
 * pickedImage, and the copied file joins mediaAdapter. submit sends the ticket, with the uploaded
 * URLs, only after the upload succeeds.
 */
package com.tuya.smart.lighting.repair.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.lighting_repair_api.RepairManager
import com.tuya.lighting_repair_api.bean.MediaBean
import unnamed.BaseProjectActivity
import unnamed.FaultTypeAdapter
import unnamed.FaultTypeViewModel
import unnamed.MediaPickerAdapter
import unnamed.MediaUploader
import unnamed.R
import java.io.File

/**
 * Reports a fault of a device in a project: a fault type, a description and up to three pictures
 * (uploaded first), sent as a new repair ticket. A blank description is refused.
 */
class FaultReportActivity : BaseProjectActivity() {

    /**
     * Defaults to 0 when the extra is missing, though start always puts it.
     */
    private val projectId by lazy { intent.getLongExtra("project_id", 0L) }
    private val deviceId by lazy { intent.getStringExtra("device_id") ?: "" }
    private val faultTypeViewModel by lazy { ViewModelProvider(this).get(FaultTypeViewModel::class.java) }
    private val faultTypeAdapter by lazy { FaultTypeAdapter(this) }
    private val mediaAdapter by lazy { MediaPickerAdapter(this, true) }

    override fun getLayoutId() = R.layout.repair_fault_report_activity

    override fun initViews() {
        title = getString(R.string.repair_fault_report_title)
        findViewById<RecyclerView>(R.id.rv_faultType).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = faultTypeAdapter
        }
        findViewById<RecyclerView>(R.id.rv_media).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mediaAdapter
        }
        // A tap at or past the end of the media list, for example index 2 with two images, opens
        // the picker, and a lower index opens that image. The second lambda removes the tapped
        // item.
        mediaAdapter.setClickListeners({ index ->
            val medias = mediaAdapter.getMediaList()
            if (index >= medias.size) pickImage(this) else showMedia(this, medias[index])
        }, { mediaAdapter.removeMedia(it) })
        findViewById<Button>(R.id.btn_submit).setOnClickListener { submit() }
    }

    override fun initListeners() {
        faultTypeViewModel.faultTypes.observe(this) { faultTypeAdapter.setFaultTypes(it) }
        faultTypeViewModel.errorMessage.observe(this) { showToast(it) }
    }

    override fun initRequests() {
        faultTypeViewModel.loadFaultTypes(projectId, "")
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // pickedImage returns null for other request codes, cancelled picks or missing data, so
        // only a real pick adds media.
        pickedImage(this, requestCode, resultCode, data)?.let { mediaAdapter.addMedia(listOf(it)) }
    }

    private fun submit() {
        val description = findViewById<EditText>(R.id.et_description).text.toString()
        // Empty or whitespace-only text stops here, before any upload starts.
        if (description.isBlank()) {
            showToast(getString(R.string.repair_description_needed))
            return
        }
        // With no fault type selected, the code is empty and the ticket is still sent.
        val faultCode = faultTypeAdapter.getSelectedFault()?.second?.code.orEmpty()
        MediaUploader(this).upload(mediaAdapter.getMediaList(), { uploaded, medias ->
            if (!uploaded) {
                showToast(getString(R.string.ty_lamp_repair_upload_failed))
            } else {
                // The URLs are joined with commas. Two images with URLs u1 and u2 give u1,u2, and
                // a null URL leaves an empty entry.
                val pictures = medias.joinToString(",") { it.contentUrl.orEmpty() }
                // On success a toast shows and the screen closes, and on failure the returned
                // message is shown. If the factory is null, nothing is sent.
                RepairManager().getUseCaseFactory()?.submitRepair(projectId, deviceId, faultCode, description, pictures, {
                    showToast(getString(R.string.repair_submitted))
                    finish()
                }) { showToast(it) }
            }
        }) { _, _, _ -> }
    }

    companion object Launcher {
        /**
         * The request code that ties pickImage to pickedImage. Every screen that uses this
         * companion shares it.
         */
        private const val PICK_IMAGE = 1

        fun start(context: Context, projectId: Long, deviceId: String) {
            val intent = Intent(context, FaultReportActivity::class.java)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("project_id", projectId)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }

        /** Asks the system for a picture; the answer comes to onActivityResult. */
        fun pickImage(activity: Activity) {
            activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE)
        }

        /** The picked picture, copied to a local file, as an image to upload; null for other results. */
        fun pickedImage(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): MediaBean? {
            val uri = data?.data
            if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || uri == null) return null
            // A timestamped name gives each pick its own file in the cache directory.
            val file = File(activity.cacheDir, "repair_${System.currentTimeMillis()}.jpg")
            // use closes both streams, even when the copy throws.
            activity.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            return MediaBean().apply {
                type = 2
                contentLocal = file.path
            }
        }

        /** Opens a picture or video in the media viewer; a local file goes as its file URI. */
        fun showMedia(context: Context, media: MediaBean) {
            // A null or blank local path becomes an empty string, and a path such as /cache/x.jpg
            // becomes a file URI.
            val local = media.contentLocal?.takeIf { it.isNotBlank() }?.let { Uri.fromFile(File(it)).toString() }
            MediaShowActivity.start(context, media.type, media.contentUrl.orEmpty(), local.orEmpty())
        }
    }
}
