// Replacement of the maker's wallpaper support library, written from this app's callers.
package com.wppiotrek.wallpaper_support.actions

import android.app.Activity
import android.content.Intent
import com.wppiotrek.android.logic.ActivityResultManager
import com.wppiotrek.operators.actions.Action
import com.wppiotrek.operators.actions.ParametrizedAction
import java.io.File

/** Offers the file to the system's "set as" choices; RESULT_OK runs onSuccess, anything else onFailure. */
class SetWallpaperAction(
    private val activity: Activity,
    private val activityResultManager: ActivityResultManager,
    private val onSuccess: Action,
    private val onFailure: Action
) : ParametrizedAction<File> {
    override fun execute(file: File) {
        val intent = Intent(Intent.ACTION_ATTACH_DATA)
            .setDataAndType(activity.contentUriFor(file), "image/*")
            .putExtra("mimeType", "image/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activityResultManager.startForResult(Intent.createChooser(intent, null)) { resultCode, _ ->
            if (resultCode == Activity.RESULT_OK) onSuccess.execute() else onFailure.execute()
        }
    }
}
