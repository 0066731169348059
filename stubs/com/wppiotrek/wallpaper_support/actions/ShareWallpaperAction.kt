// Replacement of the maker's wallpaper support library, written from this app's callers.
package com.wppiotrek.wallpaper_support.actions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.wppiotrek.android.actions.ActionCaller
import java.io.File

enum class ShareStates { Shared, Error }

/** Shares the wallpaper file with the text through the system chooser. */
class ShareWallpaperAction(private val file: File?, private val text: String) : ActionCaller<ShareStates> {
    override fun call(activity: Activity, requestCode: Int) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_TEXT, text)
        file?.let {
            intent.putExtra(Intent.EXTRA_STREAM, activity.contentUriFor(it))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode)
    }

    /** The chooser does not tell whether something was sent, so only a missing file is an error. */
    override fun getResult(resultCode: Int, data: Intent?): ShareStates =
        if (file == null) ShareStates.Error else ShareStates.Shared
}

/** The file as a content Uri of the app's FileProvider (res/xml/file_paths.xml). */
internal fun Context.contentUriFor(file: File): Uri =
    FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
