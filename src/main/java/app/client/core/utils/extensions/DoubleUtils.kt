/*
 * Exact IEEE comparison, so -0.0 counts as zero and NaN as non-zero.
 */
package app.client.core.utils.extensions

object DoubleUtils {
    fun isNonZero(value: Double): Boolean = value != 0.0
}
