package app.ids.utils.extensions

import android.content.Context
import androidx.core.os.ConfigurationCompat

/** The group name trimmed and upper-cased in the locale of the context. */
fun formatGroup(group: String, context: Context): String {
    val locale = ConfigurationCompat.getLocales(context.resources.configuration)[0]
    return group.trim().uppercase(locale)
}

/** A lazy value built on first use without synchronization, for use on one thread. */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
