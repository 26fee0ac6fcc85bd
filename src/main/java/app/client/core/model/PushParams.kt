package app.client.core.model

/** The ids a push notification carried; null where no push has set them. */
data class PushParams(
    var idNotice: Int? = null,
    var idService: Int? = null,
    var kdNoticeDisplayType: Int? = null,
    var kdProvider: Int? = null
)
