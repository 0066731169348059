// Replacement of the maker's wallpaper support library, written from this app's callers.
package com.wppiotrek.wallpaper_support.actions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.wppiotrek.operators.actions.Action

/** Opens the store page of the app (this one unless named); the web page when no store app takes it. */
class OpenAppInMarket(
    private val context: Context,
    private val packageName: String = context.packageName
) : Action {
    override fun execute() {
        try {
            open("market://details?id=$packageName")
        } catch (e: ActivityNotFoundException) {
            open("https://play.google.com/store/apps/details?id=$packageName")
        }
    }

    private fun open(uri: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
