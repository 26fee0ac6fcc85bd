/*
 * Declares a balance screen that adds nothing to BaseScreen.
 */
package app.balance

import app.mobile.core.common.ui.base.screen.BaseScreen

class BalanceScreen : BaseScreen()
