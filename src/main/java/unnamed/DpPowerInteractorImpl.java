/*
 * Supplies the dp power list for a device and saves edited values through the same repository.
 * When no power values are stored, it builds the list from the device schema instead. Both
 * operations pass the repository's result on to an optional callback, and a null callback drops
 * it.
 */
package unnamed;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.panel.base.bean.DpPowerBean;
import com.tuya.smart.panel.base.domain.DpPowerInteractor;
import com.tuya.smart.panel.base.domain.respority.DpPowerRespority;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DpPowerInteractorImpl implements DpPowerInteractor {

    private final DpPowerRespority dpPowerRespority;

    public DpPowerInteractorImpl(DpPowerRespority dpPowerRespority) {
        this.dpPowerRespority = dpPowerRespority;
    }

    @Override
    public void getDpPower(final String devId, final GetDpPowerCallback callback) {

        dpPowerRespority.getDpPower(devId, new DpPowerRespority.GetDpPowerCallback() {
            @Override
            public void onSuccess(List<DpPowerBean> result) {

                List<DpPowerBean> dpPowerBeans = new ArrayList<DpPowerBean>();
                // A null result and an empty list both take the schema path.
                if (null == result || result.size() == 0) {

                    // No stored power values: build empty entries from the switch dps of the schema
                    Map<String, SchemaBean> schemaBeanMap = dpPowerRespority.getSchema(devId);
                    // The schema map is read without a null check, so a device with no cached
                    // schema throws here.
                    for (Map.Entry<String, SchemaBean> entry : schemaBeanMap.entrySet()) {

                        String dpId = entry.getKey();
                        SchemaBean schemaBean = entry.getValue();

                        // Keys are dp ids; only ids that start with switch, other than switch_all,
                        // get a row. The row's power is empty, so saving it sends 0.
                        if (DpPowerFilter.isSwitchDp(dpId)) {

                            DpPowerBean dpPowerBean = new DpPowerBean();
                            dpPowerBean.setDevId(devId);
                            dpPowerBean.setDpPower("");
                            dpPowerBean.setDpName(schemaBean.getName());
                            dpPowerBean.setDpCode(schemaBean.getCode());
                            dpPowerBeans.add(dpPowerBean);
                        }
                    }
                } else {
                    // Stored values are filtered in place, so the repository's own list is changed
                    // and returned. Unlike the schema path, this path keeps switch_all.
                    dpPowerBeans = DpPowerFilter.filterSwitchDps(result);
                }

                if (null != callback) {
                    callback.onSuccess(dpPowerBeans);
                }
            }

            @Override
            public void onError() {
                if (null != callback) {
                    callback.onError();
                }
            }
        });
    }

    @Override
    public void resetDpPower(List<DpPowerBean> dpPowers, ResetDpPowerCallback resetCallback) {

        // No filtering is done here; the list is saved exactly as given.
        dpPowerRespority.updateDpPower(dpPowers, new DpPowerRespority.UpdateDpPowerCallback() {
            @Override
            public void onSuccess() {
                if (null != resetCallback) {
                    resetCallback.onSuccess();
                }
            }

            @Override
            public void onError() {
                if (null != resetCallback) {
                    resetCallback.onError();
                }
            }
        });
    }
}
