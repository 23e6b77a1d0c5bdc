/*
 * The listener is read each time the operator runs, not when a() creates the operator, so an
 * operator made earlier uses a listener set later; with none set, the click is dropped.
 */
package unnamed;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.clickable.IClickAble;

/** A row click: its operator hands the used row's bean to the listener set last. */
public class DefaultClickAble implements IClickAble {
    private OnTextItemClickListener listener;

    @Override
    public void a(OnTextItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public IOperator<IUIItemBean> a() {
        return item -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        };
    }
}
