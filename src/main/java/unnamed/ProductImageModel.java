/*
 * Loads product image data for a uuid through ProductLoader and reports it with BaseModel's result
 * codes. Success sends code 2 with the list, and failure sends code 1 with the response's error
 * code and message. On construction, the model also records whether the user administers the
 * current home, read from the family service and the home SDK's cached home bean.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panel.usecase.panelmore.bean.ProductImageBean;

import java.util.ArrayList;

public class ProductImageModel extends BaseModel {

    /**
     * Static, so every instance shares the last value read; when no home bean is found, the
     * previous value is kept, which is false at the start.
     */
    private static boolean admin;
    private ProductLoader productLoader;

    public ProductImageModel(Context context, SafeHandler handler) {
        super(context, handler);
        loadAdminState();
        productLoader = new ProductLoader();
    }

    @Override
    public void onDestroy() {
        mContext = null;
        productLoader.onDestroy();
    }

    public boolean isAdmin() {
        return admin;
    }

    private void loadAdminState() {

        AbsFamilyService service = (AbsFamilyService) ServiceManager.getInstance()
                .getService(AbsFamilyService.class.getName());
        // Without the family service, the home id stays 0 and is looked up like any other id.
        long homeId = 0;
        if (service != null) {
            homeId = service.getCurrentHomeId();
        }

        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
        if (homeBean != null) {
            admin = homeBean.isAdmin();
        }
    }

    public void loadProductImages(String uuId) {

        Business.ResultListener<ArrayList<ProductImageBean>> listener = new Business.ResultListener<ArrayList<ProductImageBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<ProductImageBean> result, String apiName) {
                handleFailure(response, result, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<ProductImageBean> result, String apiName) {
                handleSuccess(response, result, apiName);
            }

            public void handleFailure(BusinessResponse response, ArrayList<ProductImageBean> result, String apiName) {
                resultError(1, response.getErrorCode(), response.getErrorMsg());
            }

            public void handleSuccess(BusinessResponse response, ArrayList<ProductImageBean> result, String apiName) {
                // The list is passed on exactly as received.
                resultSuccess(2, result);
            }
        };

        // Each call starts a new load on the same loader, and its result arrives through the
        // listener above.
        productLoader.load(uuId, listener);
    }

}
