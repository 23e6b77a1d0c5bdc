// Stand-in for androidx.renderscript.RenderScript (support RenderScript context): a plain holder, the work is done in Java.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {
    private final Context context;

    private RenderScript(Context context) {
        this.context = context;
    }

    public static RenderScript create(Context context) {
        return new RenderScript(context);
    }

    public Context getContext() {
        return context;
    }
}
