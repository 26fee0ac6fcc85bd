package app.mobile.core.domain.interactor

import app.ids.presentation.navigation.ResultListener
import app.ids.presentation.navigation.screens.ErrorScreenArgs
import app.ids.presentation.navigation.screens.RankingUnavailableArgs
import app.mobile.core.common.ui.base.screen.BaseScreen

/**
 * The one router of the app. It keeps the stack of screens it was asked to open and forwards every
 * command to the navigator the activity sets; without a navigator the commands are only recorded.
 */
class Router {

    interface Navigator {
        fun open(screen: BaseScreen)
        fun back()
    }

    private val stack = mutableListOf<BaseScreen>()
    private val resultListeners = mutableMapOf<Int, ResultListener>()

    val screens: List<BaseScreen> get() = stack.toList()

    val lastScreen: BaseScreen? get() = stack.lastOrNull()

    /** Opened as soon as a navigator is set. */
    var pendingScreen: BaseScreen? = null
        private set

    var navigator: Navigator? = null
        set(value) {
            field = value
            if (value != null) pendingScreen?.let {
                pendingScreen = null
                navigateTo(it)
            }
        }

    fun navigateTo(screen: BaseScreen) {
        stack.add(screen)
        navigator?.open(screen)
    }

    fun goBack() {
        stack.removeLastOrNull()
        navigator?.back()
    }

    fun navigateBack() = goBack()

    fun setPendingScreen(screen: BaseScreen?) {
        pendingScreen = screen
    }

    fun showError(args: ErrorScreenArgs) = navigateTo(args)

    fun showRankingUnavailable(args: RankingUnavailableArgs) = navigateTo(args)

    fun setResultListener(key: Int, listener: ResultListener) {
        resultListeners[key] = listener
    }

    fun removeResultListener(key: Int) {
        resultListeners.remove(key)
    }

    /** Hands the result of a screen to the listener set for the key, if any. */
    fun sendResult(key: Int, resultData: Any?) {
        resultListeners[key]?.onResult(resultData)
    }
}
