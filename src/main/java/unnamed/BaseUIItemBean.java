package unnamed;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

/** Base of the beans a list row delegate shows. */
public class BaseUIItemBean implements IUIItemBean {
}
