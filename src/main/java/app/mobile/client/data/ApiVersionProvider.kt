package app.mobile.client.data

interface ApiVersionProvider {
    /** The version of the backend API the app speaks. */
    val version: Int
}
