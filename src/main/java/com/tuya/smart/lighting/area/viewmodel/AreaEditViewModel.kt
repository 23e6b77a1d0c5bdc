/*
 * Backs the area edit screen. Each public call starts one request on the use-case factory and
 * publishes the result to one LiveValue, while the inherited status follows loading, success and
 * failure. Arguments follow the factory's order: the first id goes in as its homeId and the second
 * as the area. dispatchCreateStatus and selectCurrentArea share one cached config slot.
 */
package com.tuya.smart.lighting.area.viewmodel

import com.tuya.smart.lighting.area.api.bean.AreaBizBean
import com.tuya.smart.lighting.area.api.bean.AreaValidationConfigBean
import com.tuya.smart.lighting.sdk.bean.AreaConfig
import unnamed.AreaUseCaseFactoryProvider
import unnamed.LiveValue
import unnamed.LocationInfo
import unnamed.StatusViewModel

/**
 * Every request below goes through the optional use case. When the factory yields null, the call
 * is skipped and no callback runs.
 */
class AreaEditViewModel : StatusViewModel() {

    /**
     * Changed only by loadAreaBiz, saveAreaBiz and updateAreaBiz. The name and location saves
     * publish to areaName and location instead.
     */
    val areaBiz = LiveValue<AreaBizBean>()

    val areaConfig = LiveValue<AreaConfig>()

    val currentArea = LiveValue<AreaConfig>()

    val success = LiveValue<Boolean>()

    val areaName = LiveValue<String>()

    val location = LiveValue<LocationInfo<Double, Double, String>>()

    val validationConfig = LiveValue<AreaValidationConfigBean>()

    val areaConfigs = LiveValue<List<AreaConfig>>()

    /**
     * Lazy, so the provider is asked once, on first use, and its result is kept, null included.
     */
    private val areaUseCase by lazy {
        AreaUseCaseFactoryProvider().a()
    }

    /**
     * The config load starts from inside the success callback, using the fetched roomLevel, before
     * the bean is published. So its result can arrive after areaBiz updates.
     */
    fun loadAreaBiz(areaId: Long, bizId: Long) {
        showLoading()
        // The two-Long overload of b returning a bean is the one documented as area details.
        // areaId goes in as homeId and bizId as the area.
        areaUseCase?.b(areaId, bizId, {
            loadAreaConfig(
                areaId,
                it.roomLevel
            )
            areaBiz.value = it
            showSuccess()
        }, {
            showFail(it)
        })
    }

    /**
     * Failure is ignored: areaConfig keeps its previous value and the status is not touched.
     */
    private fun loadAreaConfig(areaId: Long, level: Int) {
        // The overload of a with an Int second argument is the one documented as the per-level
        // config.
        areaUseCase?.a(areaId, level, {
            areaConfig.value = it
        }, {
        })
    }

    fun loadAreaBizDetail(areaId: Long, bizId: Long) {
        showLoading()
        // This resolves to the two-Long overload of a with a Boolean callback, the one documented
        // as deleting the area, and publishes that Boolean to success.
        areaUseCase?.a(areaId, bizId, {
            showSuccess()
            success.value = it
        }, {
            showFail(it)
        })
    }

    /**
     * Needs a loaded areaBiz. Its stored longitude, latitude and address are sent again, so only
     * the name changes.
     */
    fun saveAreaName(areaId: Long, bizId: Long, name: String) {
        if (areaBiz.value == null) {
            return
        }
        showLoading()
        // This goes to the overload documented as renaming or moving, which takes longitude before
        // latitude, as passed here.
        areaUseCase?.a(
            areaId,
            bizId,
            name,
            areaBiz.value!!.longitude,
            areaBiz.value!!.latitude,
            areaBiz.value!!.address,
            {
                // The status becomes success even when the result is false. Only areaName depends
                // on the flag.
                if (it) {
                    areaName.value = name
                }
                showSuccess()
            },
            {
                showFail(it)
            })
    }

    /**
     * Needs a loaded areaBiz. Its stored name is sent again, so only the location changes.
     */
    fun saveAreaLocation(
        areaId: Long,
        bizId: Long,
        lon: Double,
        lat: Double,
        address: String
    ) {
        if (areaBiz.value == null) {
            return
        }
        showLoading()
        areaUseCase?.a(areaId, bizId, areaBiz.value!!.name, lon, lat, address,
                {
                    if (it) {
                        location.value = LocationInfo(lon, lat, address)
                    }
                    showSuccess()
                }, {
            showFail(it)
        })
    }

    /**
     * Failure is ignored and the status is never touched.
     */
    fun loadValidationConfig(areaId: Long) {
        areaUseCase?.b(areaId, {
            validationConfig.value = it
        }, {
        })
    }

    fun saveAreaBiz(areaId: Long, areaBizBean: AreaBizBean) {
        showLoading()
        // The bean overload of a is documented as sending the quick-switch flag. The bean it
        // returns replaces areaBiz.
        areaUseCase?.a(areaId, areaBizBean, {
            this.areaBiz.value = it
            showSuccess()
        }, {
            showFail(it)
        })
    }

    fun updateAreaBiz(areaId: Long, areaBizBean: AreaBizBean) {
        showLoading()
        // The bean overload of b is documented as sending the collection flag; otherwise this is
        // the same as saveAreaBiz.
        areaUseCase?.b(areaId, areaBizBean, {
            this.areaBiz.value = it
            showSuccess()
        }, {
            showFail(it)
        })
    }

    /**
     * A null bean or an unknown status lands in else. For a null bean, the message reads "biz
     * :null".
     */
    fun dispatchCreateStatus(areaId: Long, areaBiz: AreaBizBean?) {
        showLoading()
        // The areaBiz parameter shadows the areaBiz field here. Status 1 goes to f (documented as
        // the child config), 2 to e (the parent config) and 3 to d (the create list). For example,
        // status 2 ends with areaConfigs holding a one-item list.
        when (areaBiz?.canCreateStatus) {
            1 -> {
                // The smart cast holds here, because a matched status means areaBiz is non-null.
                resolveAreaConfig(areaId, areaBiz.areaId)
            }
            2 -> {
                loadAreaConfigAsList(areaId, areaBiz.areaId)
            }
            3 -> {
                loadAreaConfigs(areaId, areaBiz.areaId)
            }
            else -> {
                // Example: canCreateStatus 5 fails with "biz :5".
                showFail("biz :" + areaBiz?.canCreateStatus)
            }
        }
    }

    private fun loadAreaConfigs(id: Long, areaId: Long) {
        // d yields the full list of configs for creating under the area.
        areaUseCase?.d(id, areaId, {
            showSuccess()
            areaConfigs.value = it
        }, {
            showFail(it)
        })
    }

    private fun loadAreaConfigAsList(id: Long, areaId: Long) {
        // e yields a single config, which is wrapped so that areaConfigs always holds a list.
        areaUseCase?.e(id, areaId, {
            showSuccess()
            areaConfigs.value = mutableListOf(it)
        }, {
            showFail(it)
        })
    }

    // Last area config fetched through f(), reused instead of asking again
    private var selectedArea: AreaConfig? = null

    /**
     * After the first successful fetch, the cached config is reused for the life of this model.
     */
    private fun resolveAreaConfig(id: Long, areaId: Long) {
        // The cache is a single slot, not keyed by id or areaId, and selectCurrentArea fills it
        // too.
        if (selectedArea != null) {
            showSuccess()
            areaConfigs.value = mutableListOf(selectedArea!!)
            return
        }
        areaUseCase?.f(id, areaId, {
            selectedArea = it
            showSuccess()
            areaConfigs.value = mutableListOf(it)
        }, {
            showFail(it)
        })
    }

    /**
     * The cached config is published at once, then replaced by a fresh fetch. If the fetch fails,
     * the cached value stays.
     */
    fun selectCurrentArea(id: Long, areaId: Long) {
        if (selectedArea != null) {
            currentArea.value = selectedArea
        }
        // The fetch always runs, even after publishing the cache, and this method never touches
        // the status.
        areaUseCase?.f(id, areaId, {
            selectedArea = it
            currentArea.value = selectedArea
        }, {
        })
    }
}
