/*
 * Subscribes RxJava sources and routes their results into StateLiveData or EventLiveData. The
 * Disposable is returned for the caller to keep, for instance through BasePresenter.addDisposable.
 * State binders post loading true on subscribe, and postSuccess and postError turn it off again.
 */
package app.ids.presentation.base

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

fun <T> Single<T>.bindToStates(state: StateLiveData<T>): Disposable =
    doOnSubscribe { state.postLoading(true) }
        .subscribe(state::postSuccess, state::postError)

/**
 * Each item posts a success, which also ends loading. Completion posts loading false once more, so
 * an empty stream still stops loading.
 */
fun <T> Observable<T>.bindToStatesBatch(state: StateLiveData<T>): Disposable =
    doOnSubscribe { state.postLoading(true) }
        .subscribe(state::postSuccess, state::postError) { state.postLoading(false) }

fun Completable.bindToStatesCompletable(state: StateLiveData<Unit>): Disposable =
    doOnSubscribe { state.postLoading(true) }
        .subscribe({ state.postSuccess(Unit) }, state::postError)

/**
 * Completing without a value posts only loading false and leaves data unchanged.
 */
fun <T> Maybe<T>.liveData(state: StateLiveData<T>): Disposable =
    doOnSubscribe { state.postLoading(true) }
        .subscribe(state::postSuccess, state::postError) { state.postLoading(false) }

fun <T> Single<T>.liveData(state: StateLiveData<T>): Disposable = bindToStates(state)

fun Completable.liveData(state: StateLiveData<Unit>): Disposable = bindToStatesCompletable(state)

fun <T> Single<T>.subscribeTo(state: StateLiveData<T>): Disposable = bindToStates(state)

/**
 * No loading is posted here: values go to events and failures go to errors.
 */
fun <T> Single<T>.subscribeTo(events: EventLiveData<T>): Disposable =
    subscribe(events::post, events::postError)

fun Completable.subscribeCompletionTo(events: EventLiveData<Unit>): Disposable =
    subscribe({ events.post(Unit) }, events::postError)

fun <T> Single<T>.subscribeToState(state: StateLiveData<T>): Disposable = bindToStates(state)

fun Completable.subscribeToStateCompletable(state: StateLiveData<Unit>): Disposable =
    bindToStatesCompletable(state)
