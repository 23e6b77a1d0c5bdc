/*
 * Offers up to three device actions (rename, delete and batch edit), each shown only when its
 * constructor flag is true. Tapping one records the click, tells the listener which action was
 * chosen and closes the dialog.
 */
package com.tuya.smart.lighting.homepage.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import unnamed.BaseDialog
import unnamed.R

/**
 * @desc 재명명 또는 삭제 장치 대화 상자
 */
class DeviceOperationDialog(
    context: Context,
    private val renameEnabled: Boolean,
    private val deleteEnabled: Boolean,
    private val batchEditEnabled: Boolean,
    val listener: OnItemClickListener
) : BaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view =
                LayoutInflater.from(context).inflate(R.layout.lighting_device_operation_dialog, null)
        setContentView(view)
        setupButtons()
    }

    private fun setupButtons() {
        // 기기 재명명
        val tvRename = findViewById<TextView>(R.id.tv_dev_operation_rename)
        // Hidden rows use GONE rather than INVISIBLE, so they take no space in the layout.
        tvRename!!.visibility = if (renameEnabled) View.VISIBLE else View.GONE

        // 장치 삭제
        val tvDelete = findViewById<TextView>(R.id.tv_dev_operation_delete)
        tvDelete!!.visibility = if (deleteEnabled) View.VISIBLE else View.GONE

        val tvBatchEdit = findViewById<TextView>(R.id.tv_dev_operation_batch_edit)
        tvBatchEdit!!.visibility = if (batchEditEnabled) View.VISIBLE else View.GONE

        // The listener is called before dismiss, so it runs while the dialog is still showing.
        tvRename?.setOnClickListener { clicked ->
            ViewTrackerAgent.onClick(clicked)
            listener.onRenameClick()
            dismiss()
        }

        tvDelete?.setOnClickListener { clicked ->
            ViewTrackerAgent.onClick(clicked)
            listener.onDeleteClick()
            dismiss()
        }

        tvBatchEdit?.setOnClickListener { clicked ->
            ViewTrackerAgent.onClick(clicked)
            listener.onBatchEditClick()
            dismiss()
        }
    }

    /**
     * Implemented by the caller to receive the chosen action; each method matches one of the three
     * rows.
     */
    interface OnItemClickListener {
        fun onRenameClick()
        fun onDeleteClick()
        fun onBatchEditClick()
    }
}
