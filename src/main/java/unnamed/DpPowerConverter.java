/*
 * Converts between the lighting SDK's dp power types and the panel's DpPowerBean: one direction is
 * used for reads, the other for saves.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.interior.device.bean.DpPower;
import com.tuya.smart.lighting.sdk.bean.DevDpInfo;
import com.tuya.smart.lighting.sdk.bean.DpInfo;
import com.tuya.smart.panel.base.bean.DpPowerBean;

import java.util.ArrayList;
import java.util.List;

public class DpPowerConverter {

    public static DpPowerBean toDpPowerBean(DpInfo dpInfo) {

        DpPowerBean dpPowerBean = new DpPowerBean();
        // A null DpInfo gives a bean with no fields set, never null.
        if (null != dpInfo) {
            dpPowerBean.setDevId(dpInfo.getDevId());
            dpPowerBean.setDpName(dpInfo.getDpName());
            dpPowerBean.setDpCode(dpInfo.getDpCode());
            dpPowerBean.setDpPower(dpInfo.getPower());
        }
        return dpPowerBean;
    }

    public static List<DevDpInfo> toDevDpInfoList(List<DpPowerBean> dpPowerBeans) {

        List<DevDpInfo> devDpInfos = new ArrayList<DevDpInfo>();
        // Null or empty input gives an empty list.
        if (null != dpPowerBeans && dpPowerBeans.size() > 0) {

            for (DpPowerBean dpPowerBean : dpPowerBeans) {

                // Each bean becomes its own DevDpInfo holding a single DpPower, so two beans for
                // the same device produce two DevDpInfo entries.
                DevDpInfo devDpInfo = new DevDpInfo();
                devDpInfo.setDevId(dpPowerBean.getDevId());
                List<DpPower> dpPowers = new ArrayList<DpPower>();
                DpPower dpPower = new DpPower();

                // A null or empty power is saved as "0"; for example, a row built from the schema
                // with power "" is saved as 0.
                dpPower.setPower(TextUtils.isEmpty(dpPowerBean.getDpPower()) ? "0" : dpPowerBean.getDpPower());
                dpPower.setDpCode(dpPowerBean.getDpCode());
                dpPowers.add(dpPower);
                devDpInfo.setDpPowers(dpPowers);
                devDpInfos.add(devDpInfo);
            }
        }
        return devDpInfos;
    }
}
