// Stand-in for the platform UI kit's clickable-row plug: holds the click listener and gives the operator that calls it.
package com.tuya.smart.uispec.list.plug.text.clickable;

import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;

public interface IClickAble {
    void a(OnTextItemClickListener listener);

    IOperator<?> a();
}
