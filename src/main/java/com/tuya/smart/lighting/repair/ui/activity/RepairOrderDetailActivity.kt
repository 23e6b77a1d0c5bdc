/*
 * Shows one repair ticket's media and replacement address from RepairOrderViewModel, and gathers a
 * remark and feedback images into RepairSubmitViewModel to finish the ticket. Picking and viewing
 * media reuse the Launcher of FaultReportActivity, so its request code comes back here through
 * onActivityResult. initViews gives the submit view model both ids before the first enable check,
 * and canSubmit then drives the finish button.
 */
package com.tuya.smart.lighting.repair.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.BaseProjectActivity
import unnamed.MediaPickerAdapter
import unnamed.R
import unnamed.RepairOrderViewModel
import unnamed.RepairSubmitViewModel

/**
 * One repair ticket: its pictures and videos (tap one to view it) and the replacement device's
 * address. The ticket is finished with a remark and pictures; the button waits for both.
 */
class RepairOrderDetailActivity : BaseProjectActivity() {

    /**
     * Defaults to -1 when the extra is missing, unlike the 0 on the fault report screen.
     */
    private val projectId by lazy { intent.getLongExtra("project_id", -1L) }
    private val ticketNo by lazy { intent.getStringExtra("ticket_no") ?: "" }
    private val orderViewModel by lazy { ViewModelProvider(this).get(RepairOrderViewModel::class.java) }
    private val submitViewModel by lazy { ViewModelProvider(this).get(RepairSubmitViewModel::class.java) }
    private val resourceAdapter by lazy { MediaPickerAdapter(this) }
    /**
     * Feedback media can be edited: a tap past the end picks an image, and a remove callback is
     * set. Resource media can only be opened.
     */
    private val feedbackAdapter by lazy { MediaPickerAdapter(this, true) }

    override fun getLayoutId() = R.layout.repair_order_detail_activity

    override fun initViews() {
        title = getString(R.string.repair_order_detail_title)
        mediaList(R.id.rv_resources, resourceAdapter)
        mediaList(R.id.rv_feedback, feedbackAdapter)
        resourceAdapter.setClickListeners({ FaultReportActivity.showMedia(this, resourceAdapter.getMediaList()[it]) })
        feedbackAdapter.setClickListeners({ index ->
            val medias = feedbackAdapter.getMediaList()
            if (index >= medias.size) FaultReportActivity.pickImage(this) else FaultReportActivity.showMedia(this, medias[index])
        }, { feedbackAdapter.removeMedia(it) })
        // Every change to the list replaces submitViewModel.mediaList, which keeps it equal to the
        // adapter's list.
        feedbackAdapter.setChangeListener { submitViewModel.mediaList = it }
        findViewById<EditText>(R.id.et_remark).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Each edit passes the full text, and a null Editable becomes an empty remark.
            override fun afterTextChanged(s: Editable?) = submitViewModel.setRemark(s?.toString() ?: "")
        })
        findViewById<Button>(R.id.btn_finish).setOnClickListener { submitViewModel.submitRepair(this) }
        submitViewModel.setRepairId(projectId)
        submitViewModel.setTicketNo(ticketNo)
        // Runs after both ids are set, so its first result already sees them.
        submitViewModel.refreshSubmitEnabled()
    }

    private fun mediaList(id: Int, mediaAdapter: MediaPickerAdapter) {
        findViewById<RecyclerView>(id).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mediaAdapter
        }
    }

    override fun initListeners() {
        orderViewModel.orderDetail.observe(this) {
            resourceAdapter.setResourceList(it.resources)
            // A missing replacement device or address shows as empty text.
            findViewById<TextView>(R.id.tv_replaceAddress).text = it.replaceDevice?.address.orEmpty()
        }
        orderViewModel.errorMessage.observe(this) { showToast(it) }
        // The button's enabled state follows canSubmit.
        submitViewModel.canSubmit.observe(this) { findViewById<Button>(R.id.btn_finish).isEnabled = it }
        submitViewModel.errorMessage.observe(this) { showToast(it) }
        // Any value of finishResult shows the toast and closes the screen.
        submitViewModel.finishResult.observe(this) {
            showToast(getString(R.string.repair_submitted))
            finish()
        }
    }

    override fun initRequests() {
        orderViewModel.loadOrderDetail(projectId, ticketNo)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Uses the same pick handling as the fault report screen, but adds the image to the
        // feedback list.
        FaultReportActivity.pickedImage(this, requestCode, resultCode, data)?.let { feedbackAdapter.addMedia(listOf(it)) }
    }

    companion object Launcher {
        fun start(context: Context, projectId: Long, ticketNo: String) {
            val intent = Intent(context, RepairOrderDetailActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("project_id", projectId)
            intent.putExtra("ticket_no", ticketNo)
            context.startActivity(intent)
        }
    }
}
