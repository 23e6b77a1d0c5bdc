/*
 * Holds the state of an area add or edit screen. Each operation asks an area use case for data and
 * publishes the result through a LiveData that the screen observes via the getters. The load, add,
 * update and child-create calls set StatusViewModel to loading, and their callbacks later set
 * success or fail. The three edit calls also count attempts, mark success and record failure
 * messages by time, and getAnalyticsParams passes all three to StatisticsReporter. The tag map is
 * one mutable HashMap that updateTag changes in place and then reposts.
 */
package unnamed

import com.tuya.smart.lighting.area.api.IAreaUseCaseFactory
import com.tuya.smart.lighting.area.api.bean.AreaBizBean
import com.tuya.smart.lighting.area.api.bean.AreaValidationConfigBean
import com.tuya.smart.lighting.baselib.bean.AreaAddType
import com.tuya.smart.lighting.sdk.bean.AreaConfig

class AreaAddViewModel: StatusViewModel() {

    /**
     * The getters return the MutableLiveData objects themselves, so callers can set values as well
     * as observe them.
     */
    private val areaConfigs: MutableLiveData<List<AreaConfig>> = MutableLiveData()
    private val tagMap = HashMap<String, String>()
    /**
     * tagLiveData holds the same tagMap instance that updateTag mutates, so observers always see
     * the live map rather than a snapshot.
     */
    private val tagLiveData: MutableLiveData<HashMap<String, String>> = MutableLiveData(tagMap)
    private val areaBizLiveData: MutableLiveData<AreaBizBean> = MutableLiveData()
    private val areaConfigLiveData: MutableLiveData<AreaConfig> = MutableLiveData()
    private val validationLiveData: MutableLiveData<AreaValidationConfigBean> = MutableLiveData()
    /**
     * Failure messages keyed by time; a null message is stored as an empty string.
     */
    private val timestamps = HashMap<Long, String>()
    /**
     * Incremented before the use case call in addArea, updateArea and createChildArea, so it
     * counts calls even when the use case is null and nothing runs.
     */
    private var editCount = 0
    private var changed = false

    /**
     * Every call below is skipped silently when the factory returns null, so showLoading() can run
     * with no matching showSuccess or showFail.
     */
    private val areaUseCase: IAreaUseCaseFactory? by lazy { AreaUseCaseFactoryProvider().a() }

    fun getAreaConfigs(): MutableLiveData<List<AreaConfig>> {
        return areaConfigs
    }


    fun getTagLiveData(): MutableLiveData<HashMap<String, String>> {
        return tagLiveData
    }

    fun getAreaBizLiveData(): MutableLiveData<AreaBizBean> {
        return areaBizLiveData
    }

    fun getAreaConfigLiveData(): MutableLiveData<AreaConfig> {
        return areaConfigLiveData
    }

    fun getValidationLiveData(): MutableLiveData<AreaValidationConfigBean> {
        return validationLiveData
    }

    fun loadAreaConfigs(areaId: Long) {
        showLoading()
        // Reads the lazy property into a local once. The callback sets areaConfigs before calling
        // showSuccess, so observers see the list before the status changes.
        val areaUseCase = areaUseCase
        areaUseCase?.a(areaId, {
            areaConfigs.value = it
            showSuccess()
        }, {
            showFail(it)
        })
    }

    fun addArea(areaId: Long, areaTypeId: Long, name: String, type: Int, latitude: Double?, longitude: Double?, geoJson: String?) {
        showLoading()
        // editCount counts attempts, including failed ones; changed is set only on success.
        editCount++
        areaUseCase?.a(areaId, areaTypeId, name, type, latitude, longitude, geoJson, {
            // Unlike loadAreaConfigs, success is signalled first, then changed is set, and the
            // result bean is published last.
            showSuccess()
            changed = true
            areaBizLiveData.value = it
        }, {
            // Failure messages are keyed by millisecond time, so two failures in the same
            // millisecond keep only the later message.
            timestamps[System.currentTimeMillis()] = it.orEmpty()
            showFail(it)
        })
    }

    fun updateArea(roomId: Long, areaId: Long, name: String, latitude: Double?,
                   longitude: Double?, geoJson: String?) {
        showLoading()
        // Counts attempts the same way as addArea; this use case call takes roomId first and takes
        // no area type.
        editCount++
        areaUseCase?.c(roomId, areaId, name, latitude, longitude, geoJson, {
            showSuccess()
            changed = true
            areaBizLiveData.value = it
        }, {
            timestamps[System.currentTimeMillis()] = it.orEmpty()
            showFail(it)
        })
    }

    fun createChildArea(areaId: Long, areaTypeId: Long, name: String, latitude: Double?,
                        longitude: Double?, geoJson: String?) {
        showLoading()
        // Takes areaTypeId but not the type int that addArea passes.
        editCount++
        areaUseCase?.b(areaId, areaTypeId, name, latitude, longitude, geoJson, {
            showSuccess()
            changed = true
            areaBizLiveData.value = it
        }, {
            timestamps[System.currentTimeMillis()] = it.orEmpty()
            showFail(it)
        })
    }

    /**
     * No showLoading here, so loading validation rules leaves the screen status unchanged, and
     * validationLiveData keeps its old value when a load fails.
     */
    fun loadValidationConfig(areaTypeId: Long) {
        // errors are ignored here
        areaUseCase?.b(areaTypeId, {
            validationLiveData.value = it
        }, { })
    }

    /**
     * Any other AreaAddType value is ignored and nothing is fetched.
     */
    fun addAreaByType(currentAreaId: Long, parentId: Long, areaAddType: AreaAddType) {
        // ADD_PARENT calls use case method e and ADD_CHILD calls method f. Both post into
        // areaConfigLiveData, so an observer cannot tell which branch produced a value.
        if (areaAddType == AreaAddType.ADD_PARENT) {
            fetchParentArea(currentAreaId, parentId)
        } else if (areaAddType == AreaAddType.ADD_CHILD) {
            fetchChildArea(currentAreaId, parentId)
        }
    }

    private fun fetchChildArea(currentAreaId: Long, parentId: Long) {
        // This path calls showFail on failure but never calls showLoading beforehand.
        areaUseCase?.f(currentAreaId, parentId, {
            // postValue allows the callback to run off the main thread, unlike the setValue used
            // in the other callbacks.
            areaConfigLiveData.postValue(it)
        }, {
            showFail(it)
        })
    }

    private fun fetchParentArea(currentAreaId: Long, parentId: Long) {
        areaUseCase?.e(currentAreaId, parentId, {
            areaConfigLiveData.postValue(it)
        }, {
            showFail(it)
        })
    }

    /**
     * With add true, roomName is stored under tag and replaces any earlier name: updateTag("a",
     * true, "Kitchen") followed by updateTag("a", true, "Hall") leaves one entry, "a" to "Hall".
     * With add false the tag is removed and roomName is ignored, and removing an absent tag still
     * posts.
     */
    fun updateTag(tag: String, add: Boolean, roomName: String) {
        if (add) {
            tagMap[tag] = roomName
        } else {
            tagMap.remove(tag)
        }
        // postValue re-sends the same map object, so only the notification changes, not the
        // reference; observers comparing identity will see no difference.
        tagLiveData.postValue(tagMap)
    }

    /**
     * Returns whatever StatisticsReporter.buildReportMap gives back, which the return type allows
     * to be null.
     */
    fun getAnalyticsParams(): HashMap<String, Any>? {
        // The counters and failure map are never reset here, so the report covers every edit since
        // this view model was created.
        return StatisticsReporter.buildReportMap(editCount, changed, timestamps)
    }

}
