/*
 * Keeps one process-wide mutable list of group pack wrappers. Callers can remove one by package
 * id, empty the list, or clear every choice flag.
 */
package unnamed

import android.text.TextUtils
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper

object GroupPackCache {

    val groupPacks = mutableListOf<GroupPackBeanWrapper>()

    fun removeGroupPack(groupId: String) {
        for (groupPackBeanWrapper in groupPacks) {
            if (groupPackBeanWrapper.groupPackBean == null) {
                continue
            }
            val groupPackBean = groupPackBeanWrapper.groupPackBean
            if (TextUtils.equals(groupPackBean.groupPackageId, groupId)) {
                // Removes only the first match. The break right after it stops iteration before
                // the iterator moves on over the changed list.
                groupPacks.remove(groupPackBeanWrapper)
                break
            }
        }
    }

    fun clear() {
        groupPacks.clear()
    }

    fun clearChoices() {
        for (it: GroupPackBeanWrapper in groupPacks) it.isChoose = false
    }
}
