/*
 * A process-wide holder for one chosen category, reached through instance. The private constructor
 * makes the companion's instance the only one. Set the category before opening the reset help, and
 * pass null to clear it.
 */
package unnamed

import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean

/** The device category chosen for pairing; the reset help reads its texts, steps and videos. */
class ActivatorCategoryStore private constructor() {

    private var selectedCategory: CategoryLevelThirdBean? = null

    fun getSelectedCategory(): CategoryLevelThirdBean? = selectedCategory

    fun setSelectedCategory(category: CategoryLevelThirdBean?) {
        selectedCategory = category
    }

    companion object {
        val instance = ActivatorCategoryStore()
    }
}
