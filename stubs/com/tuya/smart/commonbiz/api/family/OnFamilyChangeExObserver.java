// Stand-in for the platform's family (project) change observer; one-letter names as the callers use them.
package com.tuya.smart.commonbiz.api.family;

public interface OnFamilyChangeExObserver {
    /** The family list changed. */
    void a();

    /** A family was removed (isByCurrentUser when this user did it). */
    void a(long familyId, String familyName, boolean isByCurrentUser);

    /** The signed-in account changed. */
    void a(String account);

    /** The current family changed. */
    void a(long currentFamilyId, String currentFamilyName);
}
