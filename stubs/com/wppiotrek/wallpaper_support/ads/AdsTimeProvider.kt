// Replacement of the maker's wallpaper support library, written from this app's callers.
package com.wppiotrek.wallpaper_support.ads

import android.os.SystemClock
import com.wppiotrek.android.dialogs.WPLogger

/** Allows an ad only once the break has passed since the last one it allowed; the first one always. */
class AdsTimeProvider(private val logger: WPLogger) {
    private var breakMs = 0L
    private var lastAllowedAt: Long? = null

    fun changeDefaultBreak(seconds: Int) {
        breakMs = seconds * 1000L
    }

    fun shouldBeShown(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val show = lastAllowedAt.let { it == null || now - it >= breakMs }
        if (show) lastAllowedAt = now
        logger.logEvent("Przerwa ${breakMs / 1000} s: ${if (show) "można pokazać" else "nie można pokazać"}")
        return show
    }
}
