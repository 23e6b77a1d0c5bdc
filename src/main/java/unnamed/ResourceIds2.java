/*
 * Namespace of R ids grouped by kind like R: a default icon drawable, five view ids and two item
 * layouts. It holds no state, and the private constructor keeps it from being instantiated.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class ResourceIds2 {

    private ResourceIds2() {
    }

    public static final class drawable {
        public static final int personal_user_icon_default = R.drawable.personal_user_icon_default;
    }

    public static final class id {
        public static final int iv_head_icon = R.id.iv_head_icon;
        public static final int iv_head_photo = R.id.iv_head_photo;
        public static final int iv_tem_rad_dot = R.id.iv_tem_rad_dot;
        public static final int tv_nickname = R.id.tv_nickname;
        public static final int tv_username = R.id.tv_username;
    }

    public static final class layout {
        public static final int personal_item_head = R.layout.personal_item_head;
        public static final int personal_item_info_head = R.layout.personal_item_info_head;
    }
}
