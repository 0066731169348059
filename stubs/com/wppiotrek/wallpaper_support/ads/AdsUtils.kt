// Replacement of the maker's wallpaper support library, written from this app's callers.
package com.wppiotrek.wallpaper_support.ads

import com.google.android.gms.ads.AdRequest

object AdsUtils {
    fun createRequest(): AdRequest.Builder = AdRequest.Builder()
}
