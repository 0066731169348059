// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.dagger

interface BaseApplicationController {
    val defaultActions: DefaultActionProvider
}
