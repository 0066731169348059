// Replacement of the maker's wallpaper support library, written from this app's callers.
package com.wppiotrek.wallpaper_support.actions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import com.wppiotrek.operators.actions.ParametrizedAction

/** Opens the gallery on the device's pictures; the value is ignored. */
class OpenGalleryActivity(private val context: Context) : ParametrizedAction<Any?> {
    override fun execute(param: Any?) {
        val intent = Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
