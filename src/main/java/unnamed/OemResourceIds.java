/*
 * Holds fixed integer resource ids; OemConfigManager reads close_oem_config_dynamic_update as a
 * boolean resource.
 */
package unnamed;

/**
 * oem resource id 管理类
 */

public final class OemResourceIds {

    public static final class IntegerResources {
        public static final int abc_config_actionMenuItemAllCaps = 2131034114;

        public static final int abc_allow_stacked_button_bar = 2131034113;

        public static final int abc_action_bar_embed_tabs = 2131034112;

        public static final int close_oem_config_dynamic_update = 2131034118;
    }
}
