/*
 * Both checks answer through ICheckAddPermissionView, with the alert to show when needed.
 */
package com.tuya.smart.lighting.homepage.ui.presenter;

/** Checks whether the user may add a project, or a device to a project. */
public interface ICheckAddPermissionPresenter {
    void a();

    void a(long projectId);
}
