package app.ids.presentation.navigation.screens

import app.mobile.core.common.ui.base.screen.BaseScreen

object AccountInformationScreen : BaseScreen()

object BalanceDetailsScreen : BaseScreen()

data class GiftScreen(val url: String) : BaseScreen()

object NotificationsScreen : BaseScreen()

object PaymentScreen : BaseScreen()

object TransmissionsScreen : BaseScreen()

/** The error screen, opened through Router.showError. */
data class ErrorScreenArgs(val message: String, val label: String) : BaseScreen()

/** The screen telling that ranking is unavailable, opened through Router.showRankingUnavailable. */
class RankingUnavailableArgs : BaseScreen() {
    override fun equals(other: Any?) = other is RankingUnavailableArgs
    override fun hashCode() = javaClass.hashCode()
}
