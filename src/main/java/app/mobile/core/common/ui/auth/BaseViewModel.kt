/*
 * Subclasses register each Rx subscription through addDisposable and post loaded elements to
 * loadAuthElements; once the ViewModel is cleared the composite drops all of them, so no stream
 * keeps calling into a finished screen.
 */
package app.mobile.core.common.ui.auth

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.ids.presentation.base.AppSchedulers
import app.mobile.core.domain.interactor.Router
import app.mobile.core.domain.interactor.auth.AuthInteractor
import app.mobile.core.domain.interactor.push.PushNotificationInteractor
import app.mobile.core.domain.provider.OfficialSitesProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * Base of the auth screens: publishes the loaded auth elements and disposes every registered
 * subscription when cleared.
 */
abstract class BaseViewModel(
    app: Application,
    authInteractor: AuthInteractor,
    pushNotificationInteractor: PushNotificationInteractor,
    schedulers: AppSchedulers,
    router: Router,
    officialSitesProvider: OfficialSitesProvider
) : AndroidViewModel(app) {

    private val disposables = CompositeDisposable()

    val loadAuthElements = MutableLiveData<List<Element>>()

    fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    override fun onCleared() {
        // clear() disposes every held subscription but leaves the container open, unlike
        // dispose(), which would dispose anything added later at once.
        disposables.clear()
        super.onCleared()
    }
}
