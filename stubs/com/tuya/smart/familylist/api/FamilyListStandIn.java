// Stand-in for the platform's family list: a single-choice dialog of the stored projects; choosing one makes it current
// through the family service.
package com.tuya.smart.familylist.api;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import standin.cloud.Cloud;
import unnamed.ServiceManager;

public class FamilyListStandIn extends AbsFamilyListService {
    private Dialog dialog;

    @Override
    public void a(Activity activity, Activity owner) {
        final JSONArray projects = Cloud.get().table("projects");
        String[] names = new String[projects.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = projects.getJSONObject(i).getString("name");
        }
        dialog = FamilyDialogUtils.showSingleChooseDialog(activity, null, null, names, null,
                new FamilyDialogUtils.SingleChooseListener() {
                    @Override
                    public void onChoose(int index) {
                        JSONObject p = projects.getJSONObject(index);
                        AbsFamilyService family = ServiceManager.getInstance().getService(AbsFamilyService.class.getName());
                        if (family != null) {
                            family.setCurrentFamily(p.getLongValue("homeId"), p.getString("name"));
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
