package app.mobile.core.util.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The LiveData must be a MutableLiveData underneath, as the one exposed read-only by its owner. */
fun <T> LiveData<T>.asMutable(): MutableLiveData<T> = this as MutableLiveData<T>
