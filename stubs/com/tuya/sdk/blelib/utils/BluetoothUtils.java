// Stand-in for the platform SDK's BluetoothUtils: whether the phone has Bluetooth LE and has Bluetooth on.
package com.tuya.sdk.blelib.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import com.tuya.smart.sdk.TuyaSdk;

public final class BluetoothUtils {
    private BluetoothUtils() {
    }

    public static boolean isBleSupported() {
        return TuyaSdk.getApplication() != null
                && TuyaSdk.getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
