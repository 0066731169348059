// Replacement of the maker's wallpaper support library, written from this app's callers.
package com.wppiotrek.wallpaper_support

import android.content.Context
import android.net.ConnectivityManager

@Suppress("DEPRECATION")
fun isNetworkAvailable(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}
