/*
 * Passes connectivity broadcasts on to listeners held in a static set, which register and
 * unregister through the companion. Callbacks run for whoever is registered at that moment.
 */
package com.cynelix.phone_wallpapers.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.wppiotrek.wallpaper_support.isNetworkAvailable

/**
 * Receives connectivity changes and tells the registered listeners whether the network is back or
 * gone, and, 10 s after it went, whether it is still gone.
 */
class NetworkReceiver : BroadcastReceiver() {

    interface INetworkListener {
        fun onNetworkConnect()

        fun onNetworkDisconnect()

        fun onNetworkLongDisconnect()
    }

    override fun onReceive(context: Context, intent: Intent) {
        val appContext = context.applicationContext
        if (isNetworkAvailable(appContext)) {
            listeners.forEach { it.onNetworkConnect() }
        } else {
            listeners.forEach { it.onNetworkDisconnect() }
            // Availability is checked again when the delay ends, so a drop that recovers within 10
            // s gives only onNetworkDisconnect. Each disconnect broadcast posts its own delayed
            // check.
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isNetworkAvailable(appContext)) {
                    listeners.forEach { it.onNetworkLongDisconnect() }
                }
            }, LONG_DISCONNECT_MS)
        }
    }

    companion object {
        private const val LONG_DISCONNECT_MS = 10000L
        /**
         * Shared by every receiver instance. A second registration of the same listener is
         * ignored, and listeners are called in registration order.
         */
        private val listeners = LinkedHashSet<INetworkListener>()

        fun registerListener(listener: INetworkListener) {
            listeners.add(listener)
        }

        fun unregisterListener(listener: INetworkListener) {
            listeners.remove(listener)
        }
    }
}
