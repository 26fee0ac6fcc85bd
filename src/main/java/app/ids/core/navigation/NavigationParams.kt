package app.ids.core.navigation

object NavigationParams {

    object Source {

        /**
         * The kind of item a screen was opened for.
         */
        enum class ScreenKind {
            ACCOUNT,
            CONTRACT
        }
    }
}
