// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.logic.eventbus

import com.wppiotrek.operators.modernEventBus.EventBus
import com.wppiotrek.operators.modernEventBus.EventObserver

/** The observer is on the bus while a SafeLifecycleBus holds this registration. */
class AutoSimpleEventBus<T>(private val bus: EventBus<T>, private val observer: EventObserver<T>) {
    fun register() = bus.register(observer)

    fun unregister() = bus.unregister(observer)
}
