// Stand-in for the platform panel kit's ModifyDevOtherInfoInteractor (no member of it is called in the tree).
package com.tuya.smart.panel.base.domain;

public interface ModifyDevOtherInfoInteractor {
}
