/*
 * Produces a fixed list of three network check entries with ids "1" to "3". Each entry is labelled
 * from a string resource through the Context given at construction.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.panel.base.view.INetworkCheck;
import com.tuya.smart.panel.usecase.panelmore.bean.NetworkCheckBean;

import java.util.ArrayList;
import java.util.List;

public class NetworkCheckModel extends BaseModel implements INetworkCheck.INetworkCheckModelView {

    private Context context;

    public NetworkCheckModel(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    public List<NetworkCheckBean> getNetworkCheckList() {

        // A new list is built on every call, so a caller can change the returned list without
        // affecting later calls.
        return buildNetworkCheckItems();
    }

    public List<NetworkCheckBean> buildNetworkCheckItems() {
        List<NetworkCheckBean> listDatas = new ArrayList<>();
        NetworkCheckBean beanItemOne = new NetworkCheckBean();
        beanItemOne.setId("1");
        // Every entry starts with both resource ids at 0 and no tip; the three entries differ only
        // in id and name.
        beanItemOne.setResId(0);
        beanItemOne.setResBackId(0);
        beanItemOne.setCheckTips(null);
        // Labels are resolved while the list is built, so a locale change shows up on the next
        // call.
        beanItemOne.setCheckName(context.getString(R.string.ty_device_network_detect_pre_1));
        listDatas.add(beanItemOne);

        NetworkCheckBean beanItemTwo = new NetworkCheckBean();
        beanItemTwo.setId("2");
        beanItemTwo.setResId(0);
        beanItemTwo.setResBackId(0);
        beanItemTwo.setCheckTips(null);
        beanItemTwo.setCheckName(context.getString(R.string.ty_device_network_detect_pre_2));
        listDatas.add(beanItemTwo);

        NetworkCheckBean beanItemThree = new NetworkCheckBean();
        beanItemThree.setId("3");
        beanItemThree.setResId(0);
        beanItemThree.setResBackId(0);
        beanItemThree.setCheckTips(null);
        beanItemThree.setCheckName(context.getString(R.string.ty_device_network_detect_pre_3));
        listDatas.add(beanItemThree);

        return listDatas;
    }

    @Override
    public void onDestroy() {

    }
}
