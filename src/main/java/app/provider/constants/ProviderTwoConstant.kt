package app.provider.constants

import app.mobile.client.data.ApiVersionProvider

/**
 * Ссылка на версию API.
 */
object ProviderTwoConstant : ApiVersionProvider {

    /** Версия API. */
    const val API_VERSION = 2

    /**
     * Получить версию API.
     * @return Версия API.
     */
    override val version: Int
        get() = API_VERSION
}
