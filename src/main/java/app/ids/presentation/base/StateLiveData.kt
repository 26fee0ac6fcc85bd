package app.ids.presentation.base

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ids.common.Event

/**
 * State of one request: the last value in data, and success, loading and error as events.
 */
class StateLiveData<T> {

    private val dataLive = MutableLiveData<T>()
    private val successLive = MutableLiveData<Event<T>>()
    private val loadingLive = MutableLiveData<Event<Boolean>>()
    private val errorLive = MutableLiveData<Event<Throwable>>()

    val data: LiveData<T> get() = dataLive
    val success: LiveData<Event<T>> get() = successLive
    val loading: LiveData<Event<Boolean>> get() = loadingLive
    val error: LiveData<Event<Throwable>> get() = errorLive

    fun postLoading(loading: Boolean) {
        loadingLive.emit(Event(loading))
    }

    fun postSuccess(value: T) {
        postLoading(false)
        dataLive.emit(value)
        successLive.emit(Event(value))
    }

    fun postError(error: Throwable) {
        postLoading(false)
        errorLive.emit(Event(error))
    }
}

/**
 * One-shot results: each value and each error is handed out once.
 */
class EventLiveData<T> {

    private val eventsLive = MutableLiveData<Event<T>>()
    private val errorsLive = MutableLiveData<Event<Throwable>>()

    val events: LiveData<Event<T>> get() = eventsLive
    val errors: LiveData<Event<Throwable>> get() = errorsLive

    fun post(value: T) {
        eventsLive.emit(Event(value))
    }

    fun postError(error: Throwable) {
        errorsLive.emit(Event(error))
    }
}

class ErrorLiveData<T> : MutableLiveData<T>()

/**
 * Sets the value at once on the main thread and posts it from any other thread.
 */
internal fun <T> MutableLiveData<T>.emit(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) this.value = value else postValue(value)
}
