// Stand-in for the platform panel kit's UpdateDevOtherInfoRespority (sic) (no member of it is called in the tree).
package com.tuya.smart.panel.base.domain.respority;

public interface UpdateDevOtherInfoRespority {
}
