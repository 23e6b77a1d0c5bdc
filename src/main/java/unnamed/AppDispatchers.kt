/*
 * Each call reads Dispatchers.Main or Dispatchers.IO again rather than caching the dispatcher in a
 * field.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers the app's managers run on: main thread and background I/O. */
object AppDispatchers {
    fun main(): CoroutineDispatcher = Dispatchers.Main

    fun io(): CoroutineDispatcher = Dispatchers.IO
}
