// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.helpers.actions

import com.wppiotrek.android.dagger.Store

/** A count kept in the store under the key. */
class SharedPreferencesCounter(private val key: String, private val store: Store) {
    val counter: Int
        get() = store.getInt(key)

    fun raiseCounter() {
        store.putInt(key, counter + 1)
    }
}
