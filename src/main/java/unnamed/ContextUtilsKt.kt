/*
 * Top-level helpers that reach the application context, its resources, strings and colors without
 * a context from the caller.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import androidx.core.content.ContextCompat
import com.tuya.smart.sdk.TuyaSdk

fun getContext(): Context = TuyaSdk.getApplication()

fun getResource(): Resources = getContext().resources

fun getStringById(id: Int): String = getResource().getString(id)

fun getColorById(id: Int) = ContextCompat.getColor(getContext(), id)

/**
 * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, while an Activity
 * context gets the intent back unchanged.
 */
fun Intent.verifyContext(context: Context): Intent = run {
    if (context is Activity) this
    else this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
