// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.helpers.permission

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.wppiotrek.android.actions.ActionCaller

/** Asks for the permissions, or answers at once when all are granted; the result is true when all were granted. */
class PermissionActionCaller(private val permissions: List<String>) : ActionCaller<Boolean> {
    override fun call(activity: Activity, requestCode: Int) {
        val requested = permissions.toTypedArray()
        if (requested.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            (activity as ActivityCompat.OnRequestPermissionsResultCallback)
                .onRequestPermissionsResult(requestCode, requested, IntArray(requested.size) { PackageManager.PERMISSION_GRANTED })
        } else {
            ActivityCompat.requestPermissions(activity, requested, requestCode)
        }
    }

    override fun getResult(resultCode: Int, data: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
