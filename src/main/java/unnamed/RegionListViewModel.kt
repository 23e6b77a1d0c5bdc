/*
 * Loads the regions under a location through a lazily created use-case factory and turns them into
 * contact items published on regionListData. loadRegions calls showLoading first, and the callback
 * then either builds and posts the list before calling showSuccess, or calls showFail with the
 * error message.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.tuya.smart.lighting.project.api.IProjectUseCaseFactory
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean
import com.tuya.smart.uispecs.component.contact.ContactItemInterface

/**
 * 区域列表 ViewModel
 * 使用懒加载注入工厂方法，处理区域数据的转换和状态管理
 */
class RegionListViewModel : StatusViewModel() {
    
    // 懒加载注入工厂方法
    private val projectUseCase: IProjectUseCaseFactory? by lazy { ProjectManagerImpl().getProjectUseCaseFactory() }
    
    // 区域数据流
    val regionListData = MutableLiveData<Pair<Boolean, List<ContactItemInterface>>>()
    
    /**
     * 加载区域列表数据
     */
    fun loadRegions(locationId: String?) {
        showLoading()
        
        // When the factory is null, no request is made and the status stays at loading.
        projectUseCase?.getRegionList(locationId, { regions ->
            processRegions(regions)
            showSuccess()
        }, { errorMsg ->
            showFail(errorMsg)
        })
    }
    
    /**
     * 处理区域数据，构建联系人条目列表
     */
    private fun processRegions(regions: List<LightingRegionListBean>) {
        val itemList = ArrayList<ContactItemInterface>()
        // Stays true only if no region has children. An empty list posts an empty item list with
        // true.
        var hasAllCities = true
        
        for (region in regions) {
            if (region.children.isNullOrEmpty()) {
                // 没有子区域，作为最终选择项
                itemList.add(CountryContactItem(region.name, region.pinyinInitials, region.locationId))
            } else {
                // 有子区域，需要继续选择
                itemList.add(LocationContactItem(region.name, region.locationId))
                // For example, regions [A without children, B with children] give
                // [CountryContactItem A, LocationContactItem B] and false.
                hasAllCities = false
            }
        }
        
        // 提交数据
        val result = Pair(hasAllCities, itemList)
        // postValue can be called from a background callback, and observers receive the value on
        // the main thread.
        regionListData.postValue(result)
    }
}
