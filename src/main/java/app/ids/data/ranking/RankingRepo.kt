package app.ids.data.ranking

import app.mobile.core.data.prefs.AppPrefsManager

/**
 * Asking the user to rank the app is available until the user has ranked it.
 */
class RankingRepo(private val prefs: AppPrefsManager) {

    fun isRankingAvailable(): Boolean = !prefs.isAppRanked()

    fun setRanked() = prefs.setAppRanked()
}
