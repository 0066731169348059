// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.actions

import android.app.Activity
import android.content.Intent

/** Something started for a result: an activity or a permission request. */
interface ActionCaller<R> {
    /** Starts it under the given request code. */
    fun call(activity: Activity, requestCode: Int)

    /** Its result; a permission request reports Activity.RESULT_OK when every permission was granted. */
    fun getResult(resultCode: Int, data: Intent?): R
}
