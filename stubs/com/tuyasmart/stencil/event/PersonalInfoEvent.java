// Stand-in for the platform app framework's personal-info event subscriber.
package com.tuyasmart.stencil.event;

import unnamed.PersonalInfoEventModel;

public interface PersonalInfoEvent {
    void onEvent(PersonalInfoEventModel event);
}
