package app.common.navigation

/**
 * Implemented by an activity whose bottom view shows data that screens can change.
 */
interface IRefreshBottomView {
    fun refreshBottomView()
}
