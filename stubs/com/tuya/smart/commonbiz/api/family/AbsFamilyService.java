// Stand-in for the platform's family service (looked up by class name): the current family, i.e. the current project.
// Callers use both the plain and the one-letter names.
package com.tuya.smart.commonbiz.api.family;

import unnamed.MicroService;

public abstract class AbsFamilyService extends MicroService {

    public abstract long getCurrentHomeId();

    public abstract String getCurrentHomeName();

    /** Makes the given family the current one and tells the observers. */
    public abstract void setCurrentFamily(long homeId, String name);

    public abstract void updateHomeName(long homeId, String name);

    public abstract void registerFamilyChangeObserver(OnFamilyChangeExObserver observer);

    public abstract void unregisterFamilyChangeObserver(OnFamilyChangeExObserver observer);

    /** Delivers the current family to the getter (until it is removed with b(getter)). */
    public abstract void requestCurrentFamily(OnCurrentFamilyGetter getter);

    public abstract void cancelCurrentFamilyRequest(OnCurrentFamilyGetter getter);

    public final long getHomeId() {
        return getCurrentHomeId();
    }

    /** getCurrentHomeId(). */
    public final long a() {
        return getCurrentHomeId();
    }

    /** getCurrentHomeName(). */
    public final String b() {
        return getCurrentHomeName();
    }

    public final void a(OnFamilyChangeExObserver observer) {
        registerFamilyChangeObserver(observer);
    }

    public final void b(OnFamilyChangeExObserver observer) {
        unregisterFamilyChangeObserver(observer);
    }

    public final void a(OnCurrentFamilyGetter getter) {
        requestCurrentFamily(getter);
    }

    public final void b(OnCurrentFamilyGetter getter) {
        cancelCurrentFamilyRequest(getter);
    }
}
