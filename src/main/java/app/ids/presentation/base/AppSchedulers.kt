/*
 * Puts the io and Android main-thread schedulers behind an interface that callers receive as a
 * dependency.
 */
package app.ids.presentation.base

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface AppSchedulers {
    fun io(): Scheduler
    fun ui(): Scheduler
}

class AppSchedulersImpl : AppSchedulers {
    override fun io(): Scheduler = Schedulers.io()
    override fun ui(): Scheduler = AndroidSchedulers.mainThread()
}
