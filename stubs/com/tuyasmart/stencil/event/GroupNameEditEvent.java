// Stand-in for the platform app framework's group-rename event.
package com.tuyasmart.stencil.event;

public interface GroupNameEditEvent {
}
