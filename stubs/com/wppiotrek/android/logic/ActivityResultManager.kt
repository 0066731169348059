// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.logic

import android.app.Activity
import android.content.Intent

/** Hands activity and permission results to whoever started them, by request code. */
class ActivityResultManager(private val activity: Activity) {
    private val callbacks = mutableMapOf<Int, (Int, Intent?) -> Unit>()
    private var nextCode = FIRST_FREE_CODE

    fun register(requestCode: Int, onResult: (resultCode: Int, data: Intent?) -> Unit) {
        callbacks[requestCode] = onResult
    }

    /** Starts the intent under a new request code; its result goes to onResult. */
    fun startForResult(intent: Intent, onResult: (resultCode: Int, data: Intent?) -> Unit) {
        val requestCode = nextCode++
        register(requestCode, onResult)
        activity.startActivityForResult(intent, requestCode)
    }

    /** False when nobody asked for this request code. */
    fun onResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val callback = callbacks[requestCode] ?: return false
        callback(resultCode, data)
        return true
    }

    companion object {
        const val FIRST_FREE_CODE = 0x4000
    }
}
