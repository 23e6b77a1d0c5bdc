/*
 * Holds three string ids in StringRes; ty_remove_out_family gives the same id as
 * LightingResources.StringRes.ty_remove_out_family.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class LightingR {

    private LightingR() {
    }

    public static final class StringRes {
        public static final int ty_contact_manager = R.string.ty_contact_manager;
        public static final int ty_member_not_operate = R.string.ty_member_not_operate;
        public static final int ty_remove_out_family = R.string.ty_remove_out_family;
    }
}
