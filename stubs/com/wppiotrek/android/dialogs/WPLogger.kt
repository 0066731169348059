// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.dialogs

import android.util.Log

/** Keeps the logged events in memory, oldest first, and passes them to the system log. */
class WPLogger {
    private val logged = mutableListOf<String>()

    val events: List<String>
        get() = synchronized(logged) { logged.toList() }

    fun logEvent(event: String) {
        Log.d("WPLogger", event)
        synchronized(logged) { logged.add(event) }
    }
}
