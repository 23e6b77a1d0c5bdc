// Stand-in for the platform UI kit's text-row click callback.
package com.tuya.smart.uispec.list.plug.text;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

public interface OnTextItemClickListener {
    void onItemClick(IUIItemBean item);
}
