package com.tuya.smart.transfer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tuya.smart.transfer.lighting.ConnectedDevicesActivity

import unnamed.ActivityNavigator
import unnamed.ModuleApp

/**
 * Module entry point that routes actions. Only "ACTIVITY_TRANSFER_DEVICES" is handled, by opening
 * ConnectedDevicesActivity through ActivityNavigator; any other action does nothing.
 */
class TransferApp : ModuleApp() {

    override fun route(context: Context?, action: String?, bundle: Bundle?, flags: Int) {
        when (action) {
            "ACTIVITY_TRANSFER_DEVICES" -> {
                val intent = Intent(context, ConnectedDevicesActivity::class.java)
                // The cast throws if a non-null context is not an Activity.
                ActivityNavigator.startActivity(context as Activity?, intent, 0, true)
            }
        }
    }
}
