/*
 * Builds one request for the image-list API, version 1.0, with the uuid as post data and a session
 * required. Business then runs it and parses the reply into a list of ProductImageBean for the
 * listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.panel.usecase.panelmore.bean.ProductImageBean;

import java.util.ArrayList;

/** Asks the cloud for the images of the product of the device with this uuid. */
public class ProductLoader extends Business {

    public static final String PRODUCT_IMAGE_API = "tuya.m.product.image.list";

    public void load(String uuId, ResultListener<ArrayList<ProductImageBean>> listener) {
        ApiParams params = new ApiParams(PRODUCT_IMAGE_API, "1.0");
        params.putPostData("uuid", uuId);
        params.setSessionRequire(true);
        asyncArrayList(params, ProductImageBean.class, listener);
    }
}
