/*
 * Holds a fixed array of five integers, the last being -1.
 */
package unnamed

object SpanOptions {
    val values: Array<Int> = arrayOf(2, 3, 4, 5, -1)
}
