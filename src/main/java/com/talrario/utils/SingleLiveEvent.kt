package com.talrario.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 * This avoids a common problem with events: on configuration change (like rotation) an update
 * can be emitted if the observer is active. This LiveData only calls the observable if there's an
 * explicit call to call() or callWithValue().
 *
 */
@Deprecated(message = "Use flows instead")
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Set before each emission and cleared by the first observer that receives it. A change
     * arriving while this is false, such as a redelivery after rotation, is dropped.
     */
    private val mPending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Only one wrapped observer can consume the pending flag, so later observers miss the
        // event.
        if (hasActiveObservers()) {
            Timber.w("Multiple observers registered but only one will be notified of changes.")
        }
        // Observe the internal MutableLiveData.

        super.observe(owner, Observer<T> { value ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        })
    }


    fun call() {
        // The flag must be set before assigning the value, since assignment can dispatch to active
        // observers at once.
        mPending.set(true)
        value = null
    }

    /**
     * Emits [t] to the observer once.
     */
    fun callWithValue(t: T) {
        mPending.set(true)
        value = t
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
