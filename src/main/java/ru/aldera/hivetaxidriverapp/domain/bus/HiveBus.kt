package ru.aldera.hivetaxidriverapp.domain.bus

import android.os.Handler
import android.os.Looper
import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer

/**
 * The app's event bus: Otto with @Subscribe subscribers. Events posted off the main thread are handed to it, so
 * subscribers always run on the main thread.
 */
class HiveBus : Bus(ThreadEnforcer.ANY) {

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun post(event: Any) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event)
        } else {
            mainHandler.post { super.post(event) }
        }
    }
}
