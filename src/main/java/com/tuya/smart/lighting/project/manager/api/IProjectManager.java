/*
 * Callers register OnProjectChangeObserver instances and pass an OnCurrentProjectGetter, and
 * results come back through those interfaces.
 */
package com.tuya.smart.lighting.project.manager.api;

/** The current project: its id, admin flag, change observers and a one-shot getter. */
public interface IProjectManager {
    void a(OnProjectChangeObserver observer);

    void b(OnProjectChangeObserver observer);

    void a(OnCurrentProjectGetter getter);

    long b();

    boolean d();

    void e();
}
