// Stand-in for the platform UI kit's list delegate: one row kind of a list (which beans, layout, holder, binding, operator).
package com.tuya.smart.uispec.list.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.operate.IOperator;

public abstract class BaseUIDelegate {
    protected final Context mContext;

    public BaseUIDelegate(Context context) {
        mContext = context;
    }

    /** Binds a bean to a holder made by b(View). */
    public abstract void a(RecyclerView.ViewHolder holder, IUIItemBean bean);

    /** The row layout. */
    public abstract int a();

    /** Makes the holder for an inflated row. */
    public abstract RecyclerView.ViewHolder b(View view);

    /** Whether this delegate shows the bean. */
    public abstract boolean a(IUIItemBean bean);

    /** What the row does when used. */
    public abstract IOperator<?> b();

    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return b(LayoutInflater.from(mContext).inflate(a(), parent, false));
    }
}
