/*
 * Keeps the UpdateDevOtherInfoRespority supplied by the caller in a final field for the whole life
 * of the interactor.
 */
package unnamed;

import com.tuya.smart.panel.base.domain.ModifyDevOtherInfoInteractor;
import com.tuya.smart.panel.base.domain.respority.UpdateDevOtherInfoRespority;

public class ModifyDevOtherInfoInteractorImpl implements ModifyDevOtherInfoInteractor {

    private final UpdateDevOtherInfoRespority otherInfoRespority;

    public ModifyDevOtherInfoInteractorImpl(UpdateDevOtherInfoRespority respority) {
        this.otherInfoRespority = respority;
    }
}
