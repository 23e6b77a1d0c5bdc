/*
 * Implements the area use-case factory by forwarding every call, with its arguments unchanged, to
 * one of two helpers. An AreaUseCaseImpl handles per-area info, config, delete, rename and parent
 * or sub-area creation. An AreaManagerImpl handles home-level configs, validation settings, status
 * toggles, sub-area lists and createArea. Results and errors reach the caller only through the
 * success and failure lambdas, which are handed over untouched. Neither helper is built until the
 * first call that needs it, and each instance is then reused for the factory's lifetime.
 */
package unnamed

import com.tuya.smart.lighting.area.api.IAreaUseCaseFactory
import com.tuya.smart.lighting.area.api.bean.AreaBizBean
import com.tuya.smart.lighting.area.api.bean.AreaValidationConfigBean
import com.tuya.smart.lighting.sdk.bean.AreaConfig

class AreaUseCaseFactoryImpl : IAreaUseCaseFactory {
    /**
     * Built on first read of areaUseCase and kept for the life of this factory.
     */
    private val areaUseCaseLazy by lazy { AreaUseCaseImpl() }
    /**
     * Built on first read of areaManagerUseCase and kept for the life of this factory.
     */
    private val areaManagerUseCaseLazy by lazy { AreaManagerImpl() }

    /**
     * The success callback receives a list of AreaConfig for the given area.
     */
    override fun d(
        homeId: Long,
        areaId: Long,
        successAction: (areas: List<AreaConfig>) -> Unit,
        failAction: (error: String?) -> Unit
    ) {
        areaUseCase.getAreaCreateConfig(homeId, areaId, successAction, failAction)
    }

    /**
     * Same parameter shape as d but yields a single AreaConfig: e asks for the parent area's
     * config, and f below asks for the child's.
     */
    override fun e(
        homeId: Long,
        areaId: Long,
        successAction: (area: AreaConfig) -> Unit,
        failAction: (error: String?) -> Unit
    ) {
        areaUseCase.getParentAreaConfig(homeId, areaId, successAction, failAction)
    }

    override fun f(
        homeId: Long,
        areaId: Long,
        successAction: (area: AreaConfig) -> Unit,
        failAction: (error: String?) -> Unit
    ) {
        areaUseCase.getChildAreaConfig(homeId, areaId, successAction, failAction)
    }

    /**
     * The only overload without an area id; it reads the home's validation settings.
     */
    override fun b(
        homeId: Long,
        successAction: (areaConfig: AreaValidationConfigBean) -> Unit,
        failAction: (error: String?) -> Unit
    ) {
        areaManagerUseCase.getValidationConfig(homeId, successAction, failAction)
    }

    /**
     * Overloads of a differ only by parameters: this one takes a roomLevel Int and returns the one
     * AreaConfig for that level.
     */
    override fun a(
        homeId: Long,
        roomLevel: Int,
        successAction: (areaConfig: AreaConfig) -> Unit,
        failAction: (error: String?) -> Unit
    ) {
        areaManagerUseCase.getAreaConfig(homeId, roomLevel, successAction, failAction)
    }

    /**
     * With just homeId, this a returns all AreaConfig entries of the home.
     */
    override fun a(
        homeId: Long,
        successAction: (areas: List<AreaConfig>) -> Unit,
        failAction: (error: String?) -> Unit
    ) {
        areaManagerUseCase.getAreaConfigs(homeId, successAction, failAction)
    }

    /**
     * The passed AreaBizBean carries the wanted quick-switch state, and the success callback gets
     * an AreaBizBean back.
     */
    override fun a(
        homeId: Long,
        areaBizBean: AreaBizBean,
        successAction: (area: AreaBizBean) -> Unit,
        failAction: (error: String?) -> Unit
    ) {
        areaManagerUseCase.updateQuickSwitchStatus(
            homeId, areaBizBean, successAction, failAction
        )
    }

    /**
     * This b takes two Long ids and fetches one area's info, while the b below takes an
     * AreaBizBean and updates its collection status.
     */
    override fun b(
        homeId: Long,
        areaId: Long,
        successAction: (areaBean: AreaBizBean) -> Unit,
        failAction: (error: String?) -> Unit
    ) {
        areaUseCase.getAreaInfo(homeId, areaId, successAction, failAction)
    }

    override fun b(
        homeId: Long,
        areaBizBean: AreaBizBean,
        successAction: (area: AreaBizBean) -> Unit,
        failAction: (error: String?) -> Unit
    ) {
        areaManagerUseCase.updateCollectionStatus(
            homeId, areaBizBean, successAction, failAction
        )
    }

    /**
     * Lists the sub-areas under areaId as AreaBizBean values.
     */
    override fun c(
        homeId: Long,
        areaId: Long,
        successAction: (areas: List<AreaBizBean>) -> Unit,
        failAction: (error: String?) -> Unit
    ) {
        areaManagerUseCase.getSubAreaBeanList(homeId, areaId, successAction, failAction)
    }

    /**
     * This a, with two Long ids and a Boolean success callback, deletes the area.
     */
    override fun a(
        homeId: Long,
        areaId: Long,
        successAction: (success: Boolean) -> Unit,
        failAction: (error: String?) -> Unit
    ) {
        areaUseCase.deleteArea(homeId, areaId, successAction, failAction)
    }

    /**
     * The nullable location fields are passed on as given, so a null reaches updateAreaInfo rather
     * than being filtered here.
     */
    override fun a(
        homeId: Long,
        areaId: Long,
        name: String,
        longitude: Double?,
        latitude: Double?,
        address: String?,
        successAction: (success: Boolean) -> Unit,
        failAction: (error: String?) -> Unit
    ) {
        areaUseCase.updateAreaInfo(
            homeId,
            areaId,
            name,
            longitude,
            latitude,
            address,
            successAction,
            failAction
        )

    }

    /**
     * Creates a parent area for areaId; the success callback may receive null instead of the new
     * area.
     */
    override fun c(
        homeId: Long,
        areaId: Long,
        parentAreaName: String,
        longitude: Double?,
        latitude: Double?,
        address: String?,
        successAction: (area: AreaBizBean?) -> Unit,
        failAction: (errorMessage: String?) -> Unit
    ) {
        areaUseCase.createParentArea(
            homeId,
            areaId,
            parentAreaName,
            longitude,
            latitude,
            address,
            successAction,
            failAction
        )
    }

    /**
     * Same inputs as c but creates a sub-area under areaId, again with a nullable result.
     */
    override fun b(
        homeId: Long,
        areaId: Long,
        subAreaName: String,
        longitude: Double?,
        latitude: Double?,
        address: String?,
        successAction: (area: AreaBizBean?) -> Unit,
        failAction: (errorMessage: String?) -> Unit
    ) {
        areaUseCase.createSubArea(
            homeId,
            areaId,
            subAreaName,
            longitude,
            latitude,
            address,
            successAction,
            failAction
        )
    }

    /**
     * The only create call that takes roomLevel, and the only one routed to the manager helper
     * rather than areaUseCase.
     */
    override fun a(
        homeId: Long,
        areaId: Long,
        name: String,
        roomLevel: Int,
        longitude: Double?,
        latitude: Double?,
        address: String?,
        successAction: (area: AreaBizBean?) -> Unit,
        failAction: (error: String?) -> Unit
    ) {
        areaManagerUseCase.createArea(
            homeId, areaId, name, roomLevel, longitude, latitude, address, successAction, failAction
        )
    }

    /**
     * Plain getters over the lazy delegates; reading one is what triggers construction.
     */
    private val areaUseCase
        get() = areaUseCaseLazy
    private val areaManagerUseCase
        get() = areaManagerUseCaseLazy
}
