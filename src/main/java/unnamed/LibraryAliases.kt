package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

// Shortened names that some files use for library classes and members; each points at the real one.

/** androidx.lifecycle.MutableLiveData */
typealias kt<T> = MutableLiveData<T>

/** androidx.lifecycle.ViewModel */
typealias kz = ViewModel

/** androidx.core.content.ContextCompat: a = getDrawable, c = getColor. */
object fw {
    @JvmStatic
    fun a(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    @JvmStatic
    fun c(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}

/** androidx.core.graphics.drawable.DrawableCompat: g = wrap, a = setTint. */
object gq {
    @JvmStatic
    fun g(drawable: Drawable): Drawable = DrawableCompat.wrap(drawable)

    @JvmStatic
    fun a(drawable: Drawable, color: Int) = DrawableCompat.setTint(drawable, color)
}

