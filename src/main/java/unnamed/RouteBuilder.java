/*
 * Fluent builder: every setter returns this so calls chain, and the values are read back through
 * the getters or the package-private fields. withExtras and param are other names for putExtras
 * and putString. All extras land in one Bundle, so a later key overwrites an earlier one.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/** A route request for {@link UrlRouter}: where from, which URL, its extras and request code. */
public class RouteBuilder {

    final Context context;
    final String url;
    final Bundle extras = new Bundle();
    /**
     * -1 until setRequestCode runs.
     */
    int requestCode = -1;

    public RouteBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public RouteBuilder putExtras(Bundle bundle) {
        // A null bundle adds nothing and the chain continues.
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public RouteBuilder withExtras(Bundle bundle) {
        return putExtras(bundle);
    }

    public RouteBuilder putString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public RouteBuilder param(String key, String value) {
        return putString(key, value);
    }

    public RouteBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
