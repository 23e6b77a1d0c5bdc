// Stand-in for the platform's device control panel (a whole panel engine is not rebuilt): a plain dialog listing the
// device's dp values by name, with a button that flips its main switch through the device service and a "More" button
// that opens the device's "more" page as the host does.
package com.tuya.smart.panelcaller.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.DeviceParseBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

import unnamed.MoreActivityLauncher;
import unnamed.ServiceManager;

public class PanelCallerStandIn extends AbsPanelCallerService {
    @Override
    public void goPanel(final Activity activity, final DeviceBean device) {
        if (activity == null || device == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        Map<String, Object> dps = device.getDps();
        Map<String, SchemaBean> schema = device.getSchemaMap();
        if (dps != null) {
            for (Map.Entry<String, Object> e : dps.entrySet()) {
                SchemaBean s = schema == null ? null : schema.get(e.getKey());
                text.append(s == null ? e.getKey() : s.getCode()).append(": ").append(e.getValue()).append('\n');
            }
        }
        final AbsDeviceService service = ServiceManager.getInstance().getService(AbsDeviceService.class.getName());
        final DeviceParseBean parse = service == null ? null : service.getClientParseBean(device);
        AlertDialog.Builder b = new AlertDialog.Builder(activity)
                .setTitle(device.getName())
                .setMessage(text.toString().trim())
                .setNegativeButton(android.R.string.cancel, null)
                .setNeutralButton("More", (dialog, which) -> MoreActivityLauncher.launch(activity, true, device.getDevId(), 0));
        if (parse != null && parse.getSwitchStatus() != DeviceParseBean.SWITCH_NONE) {
            b.setPositiveButton(parse.getSwitchStatus() == DeviceParseBean.SWITCH_ON ? "OFF" : "ON",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            service.publishDps(device.getDevId(), parse.getSwitchDpParseBean().getDps(), null);
                        }
                    });
        }
        b.show();
    }
}
