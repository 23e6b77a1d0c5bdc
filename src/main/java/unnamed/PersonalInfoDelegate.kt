/*
 * Registers the info head row with the list framework in the same way the header delegate does,
 * but for PersonalInfoBean. a(bean) accepts only that type, a() gives the info head layout,
 * b(view) creates a PersonalInfoViewHolder, and a(holder, bean) binds it.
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

class PersonalInfoDelegate(mContext: Context) : BaseUIDelegate(mContext) {
    private val mClickAble: IClickAble

    init {
        mClickAble = DefaultClickAble()
    }

    /**
     * Returns what the DefaultClickAble yields from a(). That is the same object that receives the
     * listener in setItemClickListener.
     */
    override fun b(): IOperator<*>{
        return mClickAble.a()
    }

    override fun a(holder: RecyclerView.ViewHolder, itemBean: IUIItemBean) {
        // The casts hold only for holders made by b(view) and items accepted by a(bean). A
        // mismatched pair throws ClassCastException.
        bindItem(holder as PersonalInfoViewHolder, itemBean as PersonalInfoBean)
    }

    protected fun bindItem(holder: PersonalInfoViewHolder, item: PersonalInfoBean) {
        holder.bind(item)
    }

    override fun a(): Int {
        return ResourceIds2.layout.personal_item_info_head
    }

    protected fun createViewHolder(view: View): PersonalInfoViewHolder {
        return PersonalInfoViewHolder(view)
    }

    override fun b(view: View): RecyclerView.ViewHolder {
        return createViewHolder(view)
    }

    override fun a(bean: IUIItemBean): Boolean {
        return bean is PersonalInfoBean
    }

    fun setItemClickListener(listener: OnTextItemClickListener) {
        mClickAble.a(listener)
    }
}
