/*
 * A data class, so equals, hashCode and copy use both values.
 */
package unnamed

/** A pair of results (e.g. "has more" and the page's items); read as first/second or first()/second(). */
data class PagedResult<A, B>(val first: A, val second: B) {
    fun first(): A = first

    fun second(): B = second
}
