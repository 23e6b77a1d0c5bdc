/*
 * Builds tab title beans and refreshes the online flag of device items from the SDK's device
 * cache.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.transfer.lighting.bean.CategoryUIDataBean;
import com.tuya.smart.transfer.lighting.bean.CategoryUITitleBean;
import com.tuya.smart.transfer.lighting.bean.ClientDevUIBean;
import com.tuya.smart.transfer.lighting.bean.IClientUiBean;

import java.util.List;

public class ClientBeanUtils {
  public static CategoryUITitleBean createTitleBean(String title, String cate, int count) {
    CategoryUITitleBean bean = new CategoryUITitleBean();
    bean.setName(title);
    bean.setCount(count);
    bean.setCategory(cate);
    return bean;
  }

  /**
   * For each category, finds the first item whose devId matches, casts it to ClientDevUIBean and
   * copies getIsOnline from the current DeviceBean; the break stops at that item, so a device
   * listed in several categories is updated once in each.
   */
  public static void updateOnlineStatus(String devId, List<CategoryUIDataBean> dataList) {
    for(CategoryUIDataBean bean : dataList) {
      for(IClientUiBean ui : bean.getClientUIBeans()) {
        if(TextUtils.equals(ui.getDevId(), devId)) {
          DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
          ((ClientDevUIBean)ui).setOnline(deviceBean.getIsOnline());
          break;
        }
      }
    }
  }

}
