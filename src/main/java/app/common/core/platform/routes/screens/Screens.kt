/*
 * Three stateless BaseScreen singletons, one each for details, history and indications.
 */
package app.common.core.platform.routes.screens

import app.mobile.core.common.ui.base.screen.BaseScreen

object DetailsScreen : BaseScreen()

object HistoryScreen : BaseScreen()

object IndicationsScreen : BaseScreen()
