package app.client.core.util.repository.notification

import app.client.core.domain.SessionProvider
import app.ids.core.Logger
import io.reactivex.Completable
import ru.valledex.lkkcomu.data.api.service.NotificationService

/**
 * A failed call is logged and completes, since push handling fires this without an error handler.
 */
class NotificationRepoImpl(
    private val notificationService: NotificationService,
    private val sessionProvider: SessionProvider
) : NotificationRepo {

    override fun processNotice(idNotice: String): Completable =
        Completable.defer { notificationService.processNotice(sessionProvider.getSession(), idNotice) }
            .doOnError { Logger.logError(it) }
            .onErrorComplete()
}
