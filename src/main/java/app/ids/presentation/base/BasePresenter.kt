package app.ids.presentation.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Keeps every subscription of the model and disposes them when the model is cleared.
 */
abstract class BasePresenter : ViewModel() {

    private val disposables = CompositeDisposable()

    fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    protected fun Disposable.untilDestroy() = addDisposable(this)

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
