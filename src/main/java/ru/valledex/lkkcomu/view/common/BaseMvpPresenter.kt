package ru.valledex.lkkcomu.view.common

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter
import moxy.MvpView

/** Keeps the presenter's subscriptions and disposes them when the presenter is destroyed. */
abstract class BaseMvpPresenter<V : MvpView> : MvpPresenter<V>() {

    private val disposables = CompositeDisposable()

    fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
