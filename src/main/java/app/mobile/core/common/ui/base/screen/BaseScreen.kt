package app.mobile.core.common.ui.base.screen

/**
 * A screen the Router can open. Its key names the screen; screens with arguments are compared by
 * their arguments.
 */
open class BaseScreen {
    open val screenKey: String get() = javaClass.name

    override fun toString(): String = screenKey
}
