/*
 * Contract for handling one notice by its id as a Completable.
 */
package app.client.core.util.repository.notification

import io.reactivex.Completable

interface NotificationRepo {
    fun processNotice(idNotice: String): Completable
}
