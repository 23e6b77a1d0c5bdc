/*
 * Copies a HomeBean into a ProjectBizBean, replacing each null string field with an empty string;
 * homeId and projectType pass through as they are.
 */
package unnamed

import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean

object HomeBeanMapper {

    fun toProjectBizBean(homeBean: HomeBean): ProjectBizBean {
        return ProjectBizBean(
            homeBean.homeId,
            homeBean.name ?: "",
            homeBean.projectType,
            homeBean.projectTypeName ?: "",
            homeBean.regionLocationId ?: "",
            homeBean.leaderName ?: "",
            homeBean.leaderMobile ?: "",
            homeBean.detail ?: ""
        )
    }
}
