/*
 * True for null, empty or whitespace-only text, and callable from Java as a static method.
 */
package unnamed

object StringUtils {
    @JvmStatic
    fun isBlank(text: String?): Boolean = text.isNullOrBlank()
}
