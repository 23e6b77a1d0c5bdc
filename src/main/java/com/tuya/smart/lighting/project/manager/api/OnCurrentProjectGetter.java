package com.tuya.smart.lighting.project.manager.api;

/** Answers a request for the current project. */
public interface OnCurrentProjectGetter {
    /** The current project's id and name. */
    void a(long id, String name);

    /** No project came in time. */
    void a();
}
