/*
 * Namespace of R ids for one item view, grouped like R into id, layout and styleable; the private
 * constructor keeps it from being instantiated.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class PersonalLightingR {

    private PersonalLightingR() {
    }

    public static final class id {
        public static final int iv_item_logo = R.id.iv_item_logo;
        public static final int iv_item_rad_dot = R.id.iv_item_rad_dot;
        public static final int tv_item_sub_title = R.id.tv_item_sub_title;
        public static final int tv_item_title = R.id.tv_item_title;
    }

    public static final class layout {
        public static final int personal_cl_func_item_view = R.layout.personal_cl_func_item_view;
    }

    public static final class styleable {
        /**
         * The attribute set passed to obtainStyledAttributes; the int fields below are indexes
         * into the TypedArray it returns, not resource ids.
         */
        public static final int[] FuncItemView = R.styleable.FuncItemView;
        public static final int FuncItemView_content = R.styleable.FuncItemView_content;
        public static final int FuncItemView_logo = R.styleable.FuncItemView_logo;
        public static final int FuncItemView_title = R.styleable.FuncItemView_title;
    }
}
