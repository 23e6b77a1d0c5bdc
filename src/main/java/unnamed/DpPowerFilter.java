/*
 * Static helpers that keep only the switch data points in dp power lists.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.panel.base.bean.DpPowerBean;

import java.util.List;

public class DpPowerFilter {

    // Removes, in place, every entry whose dp code is set and is not a switch dp
    public static List<DpPowerBean> filterSwitchDps(List<DpPowerBean> dpPowers) {

        if (null != dpPowers && dpPowers.size() > 0) {

            for (int i = 0; i < dpPowers.size(); i++) {

                String dpCode = dpPowers.get(i).getDpCode();
                // Entries whose dp code is null or empty are kept.
                if (!TextUtils.isEmpty(dpCode) && !dpCode.startsWith("switch")) {
                    dpPowers.remove(i);
                    // Stepping i back stops the element that shifts into the removed slot from
                    // being skipped; removing index 1 from [switch_1, mode, temp] next checks temp
                    // at index 1.
                    i--;
                }
            }
        }
        return dpPowers;
    }

    public static boolean isSwitchDp(String dpId) {
        // Unlike filterSwitchDps, this also excludes switch_all; a null dpId throws a
        // NullPointerException.
        boolean isSwitchDp = dpId.startsWith("switch") && !TextUtils.equals(dpId, "switch_all") ? true : false;
        return isSwitchDp;
    }
}
