package app.ids.presentation.navigation.screens

import app.ids.core.navigation.NavigationParams.Source.ScreenKind
import app.ids.ui.notifications.NotificationHistoryFragment.Companion.AccountItemType
import app.mobile.core.common.ui.base.screen.BaseScreen

/**
 * The notification history of an account or of a contract. The item itself is read from where the
 * caller saved it; the screen carries only its kind.
 */
data class NotificationHistoryScreen(val kind: ScreenKind) : BaseScreen() {

    constructor(type: AccountItemType) : this(
            when (type) {
                AccountItemType.ACCOUNT -> ScreenKind.ACCOUNT
            }
    )
}
