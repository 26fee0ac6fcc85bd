package app.client.core.data

interface DynamicUrlProvider {
    /** The base URL of the backend API, ending the path the relative queries resolve against. */
    fun getBaseUrl(): String
}
