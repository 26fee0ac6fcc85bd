package app.ids.ui.notifications

import androidx.fragment.app.Fragment

/**
 * The notification history screen. Its view is not part of this program; the kind of item it is
 * opened for is carried by NotificationHistoryScreen.
 */
class NotificationHistoryFragment : Fragment() {

    companion object {

        enum class AccountItemType {
            ACCOUNT
        }
    }
}
