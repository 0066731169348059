// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.logic.eventbus

/** Registrations that all end together, when their owner's lifecycle ends. */
class SafeLifecycleBus {
    private val registrations = mutableListOf<AutoSimpleEventBus<*>>()

    fun register(registration: AutoSimpleEventBus<*>) {
        registration.register()
        registrations.add(registration)
    }

    fun unregisterAll() {
        registrations.forEach { it.unregister() }
        registrations.clear()
    }
}
