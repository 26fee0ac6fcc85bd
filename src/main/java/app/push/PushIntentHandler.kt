/*
 * Copies numeric push extras from an Intent into the stored push parameters, saves them, and then
 * starts notice processing in the background. The repository is read, updated and written in that
 * order, so any extra missing from the Intent keeps its previously stored value.
 */
package app.push

import android.content.Intent
import app.client.core.model.AccountRepo
import app.ids.core.Logger as AppLogger
import app.client.core.util.repository.notification.NotificationRepo
import io.reactivex.schedulers.Schedulers

class PushIntentHandler(
    private val repo: AccountRepo,
    private val notificationRepo: NotificationRepo
) : IntentHandler {

    override fun handle(intent: Intent) {
        // Starts from the last saved parameters, so a field is only overwritten when its extra is
        // present.
        val params = repo.loadPushParams()
        // A non-numeric extra throws at toInt. Fields set before it keep their new values and
        // later ones are skipped, and the partly updated params are still saved. For example,
        // id_notice "12" with id_service "x" stores idNotice 12 and leaves idService as it was
        // loaded.
        try {
            if (intent.getStringExtra("id_notice") != null) {
                params.idNotice = (intent.getStringExtra("id_notice") ?: "0").toInt()
            }
            if (intent.getStringExtra("id_service") != null) {
                params.idService = (intent.getStringExtra("id_service") ?: "0").toInt()
            }
            if (intent.getStringExtra("kd_notice_display_type") != null) {
                params.kdNoticeDisplayType =
                    (intent.getStringExtra("kd_notice_display_type") ?: "0").toInt()
            }
            if (intent.getStringExtra("kd_provider") != null) {
                params.kdProvider = (intent.getStringExtra("kd_provider") ?: "0").toInt()
            }
        } catch (e: NumberFormatException) {
            AppLogger.logError(e)
        }

        repo.savePushParams(params)
        // The check reads the saved copy again. processNotice is subscribed on the io scheduler
        // with no callbacks, so handle returns without waiting for it.
        if (repo.loadPushParams().idNotice != null) {
            notificationRepo.processNotice(params.idNotice.toString())
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
    }
}
