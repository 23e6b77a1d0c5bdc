/*
 * A pure namespace: the nested id and string classes mirror R's own grouping, so a reference reads
 * PanelResources.string.fail where R.string.fail would otherwise be written.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class PanelResources {

    /**
     * Private so the class is never instantiated; only its static fields are meant to be used.
     */
    private PanelResources() {
    }

    /**
     * Lowercase nested names copy R's, so call sites keep the shape of R.id lookups; a new id goes
     * here as one more field set from the same R entry.
     */
    public static final class id {
        public static final int action_edit_group = R.id.action_edit_group;
        public static final int action_group_dismiss = R.id.action_group_dismiss;
        public static final int action_group_rename = R.id.action_group_rename;
        public static final int ll_dev = R.id.ll_dev;
        public static final int ll_group = R.id.ll_group;
    }

    public static final class string {
        public static final int cl_dismiss_now = R.string.cl_dismiss_now;
        public static final int cl_group_clear_alert_subtitle = R.string.cl_group_clear_alert_subtitle;
        public static final int cl_group_clear_alert_title = R.string.cl_group_clear_alert_title;
        public static final int cl_group_dismiss_alert_title = R.string.cl_group_dismiss_alert_title;
        public static final int cl_remove_device_from_group = R.string.cl_remove_device_from_group;
        public static final int fail = R.string.fail;
        public static final int group_dismiss = R.string.group_dismiss;
        public static final int group_dismiss_success = R.string.group_dismiss_success;
        public static final int success = R.string.success;
        public static final int ty_cancel = R.string.ty_cancel;
        public static final int ty_confirm = R.string.ty_confirm;
    }
}
