/*
 * Extension that sends the throwable to Logger.e at error level.
 */
package app.ids.common.log

import app.ids.core.Logger

fun Throwable.logError() = Logger.e(this)
