// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.dagger

/** What the app does with an operation's failure that no onFailure received. */
interface DefaultActionProvider {
    fun onOperationFailure(failure: Any?)
}
