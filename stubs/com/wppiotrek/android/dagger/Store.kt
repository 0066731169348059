// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.dagger

import android.content.Context

/** Numbers kept in the app's SharedPreferences. */
class Store(context: Context) {
    private val preferences = context.getSharedPreferences("Store", Context.MODE_PRIVATE)

    fun getInt(key: String): Int = preferences.getInt(key, 0)

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }
}
