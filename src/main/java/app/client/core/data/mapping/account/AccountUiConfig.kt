package app.client.core.data.mapping.account

/**
 * The provider codes whose accounts the app shows, in the order of their tabs.
 */
class AccountUiConfig(val shownProviders: List<Int>)
