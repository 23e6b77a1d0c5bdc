/*
 * Shared helpers for the area screens: one reads the screen's project id, which may be null, and
 * one shows a cancel-or-confirm dialog.
 */
package com.tuya.smart.lighting.area.view

import androidx.appcompat.app.AlertDialog
import com.tuya.smart.lighting.baselib.base.LightingBaseFragment
import unnamed.BaseProjectActivity
import unnamed.R

/** The project the area screen works in (its "project_id" extra). */
internal fun BaseProjectActivity.getCurrentProjectId(): Long? = mCurrentProjectId

/** Asks to confirm a deletion with the message [messageRes]; on confirm the page's [LightingBaseFragment.refreshData] runs it. */
internal fun LightingBaseFragment.showConfirmDeleteDialog(messageRes: Int) {
    // requireContext throws when the fragment is not attached, so call this only while it is.
    AlertDialog.Builder(requireContext())
        .setMessage(messageRes)
        .setNegativeButton(R.string.ty_cancel, null)
        .setPositiveButton(R.string.ty_confirm) { _, _ -> refreshData() }
        .show()
}
