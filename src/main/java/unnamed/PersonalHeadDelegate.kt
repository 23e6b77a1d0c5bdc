/*
 * Plugs the header row into the list framework's delegate scheme. a(bean) accepts only
 * HeadItemBean items, a() gives the header layout, b(view) wraps the inflated view in a
 * PersonalHeadViewHolder, and a(holder, bean) binds it. Click handling lives in a
 * DefaultClickAble: setItemClickListener hands the listener to it, and b() returns what its a()
 * yields.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate
import com.tuya.smart.uispec.list.operate.IOperator
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener
import com.tuya.smart.uispec.list.plug.text.clickable.IClickAble

class PersonalHeadDelegate(mContext: Context) : BaseUIDelegate(mContext) {
    private val mClickAble: IClickAble

    init {
        mClickAble = DefaultClickAble()
    }

    override fun a(holder: RecyclerView.ViewHolder, itemBean: IUIItemBean) {
        // Both casts hold only when the holder came from b(view) and the item passed a(bean). Any
        // other pairing throws ClassCastException.
        bindItem(holder as PersonalHeadViewHolder, itemBean as HeadItemBean)
    }

    protected fun bindItem(holder: PersonalHeadViewHolder, item: HeadItemBean) {
        holder.bind(item)
    }

    override fun a(): Int {
        return ResourceIds2.layout.personal_item_head
    }

    protected fun createViewHolder(view: View): PersonalHeadViewHolder {
        return PersonalHeadViewHolder(view)
    }

    override fun b(view: View): RecyclerView.ViewHolder {
        return createViewHolder(view)
    }

    override fun a(bean: IUIItemBean): Boolean {
        return bean is HeadItemBean
    }

    fun setItemClickListener(listener: OnTextItemClickListener) {
        mClickAble.a(listener)
    }

    override fun b(): IOperator<*> {
        return mClickAble.a()
    }
}
