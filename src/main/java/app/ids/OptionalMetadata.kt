/*
 * Wraps a value that may be null. toOptional maps each Single result into a wrapper that is
 * present only when the result is non-null.
 */
package app.ids

import io.reactivex.Single

class OptionalMetadata<out T>(val value: T?) {

    val isPresent: Boolean get() = value != null

    companion object {
        fun empty(): OptionalMetadata<Nothing> = OptionalMetadata(null)
    }
}

fun <T> Single<T>.toOptional(): Single<OptionalMetadata<T>> = map { OptionalMetadata(it) }
