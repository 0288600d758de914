package com.quaberio.mengmi.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData that repeats one source at a time: setSource replaces the previous source. Values can
 * also be set or posted directly.
 */
class SingleSourceLiveData<T> : MutableLiveData<T>() {
    private var source: LiveData<T>? = null
    private val observer = Observer<T> { value = it }

    fun setSource(source: LiveData<T>) {
        if (this.source === source) {
            return
        }
        this.source?.removeObserver(observer)
        this.source = source
        if (hasActiveObservers()) {
            source.observeForever(observer)
        }
    }

    override fun onActive() {
        source?.observeForever(observer)
    }

    override fun onInactive() {
        source?.removeObserver(observer)
    }
}
