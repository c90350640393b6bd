/*
 * A process-wide key-value store of arbitrary objects, reached through a lazily created singleton
 * and emptied when a lifecycle it observes is destroyed.
 */
package com.fenvaro.camera17.data

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DataHolder : DefaultLifecycleObserver {
    private val storage by lazy { mutableMapOf<String, Any>() }

    fun removeValue(key: String): Any? {
        return storage.remove(key)
    }

    fun putValue(key: String, value: Any?) {
        storage[key] = value as Any
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        storage.clear()
    }

    companion object factory {
        @Volatile
        private var instance: DataHolder? = null

        /**
         * Double-checked locking: the volatile field lets callers skip the lock once it is set,
         * and the second null check inside the lock stops two threads from each creating an
         * instance.
         */
        fun getInstance(): DataHolder {
            if (instance == null) {
                synchronized(DataHolder::class.java) {
                    if (instance == null) {
                        instance = DataHolder()
                    }
                }
            }
            return instance as DataHolder
        }
    }
}
