package app.client.core

import android.app.Application

/**
 * Starts dependency injection once, when the process starts.
 */
abstract class BaseApplication : Application() {

    abstract fun initDi()

    override fun onCreate() {
        super.onCreate()
        initDi()
    }
}
