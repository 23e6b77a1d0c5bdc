package com.tuya.smart.lighting.project.manager.api;

/** Told of changes to the current project. */
public interface OnProjectChangeObserver {
    /** The project list changed. */
    void a();

    /** The current project was removed (by the user or by someone else). */
    void a(long familyId, String familyName, boolean isByCurrentUser);

    /** The current project's name changed. */
    void a(String name);

    /** Another project became the current one. */
    void a(long id, String name);
}
