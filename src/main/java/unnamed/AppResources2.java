/*
 * Exposes three view ids and two string ids from R under the names id and string, while layout and
 * styleable declare nothing. Each value equals the R field it reads.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class AppResources2 {

    private AppResources2() {
    }

    public static final class id {
        public static final int et_input_verify = R.id.et_input_verify;
        public static final int tv_input_verify_error = R.id.tv_input_verify_error;
        public static final int tv_input_verify_title = R.id.tv_input_verify_title;
    }

    public static final class layout {
    }

    /**
     * String ids; getString resolves each one for the current locale.
     */
    public static final class string {
        public static final int cl_text_input_limit_upper = R.string.cl_text_input_limit_upper;
        public static final int cl_text_input_range = R.string.cl_text_input_range;
    }

    public static final class styleable {
    }
}
