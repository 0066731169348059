// Replacement of the maker's wallpaper support library, written from this app's callers.
package com.wppiotrek.wallpaper_support.ads

import com.wppiotrek.android.dialogs.WPLogger

/** Follows the server's pattern, e.g. "1,0,1": each ask takes the next entry in turn, "1" shows an ad. */
class AdsPatternShowProvider(private val logger: WPLogger) {
    private var pattern = emptyList<Boolean>()
    private var position = 0

    /** An empty or unreadable pattern shows an ad every time. */
    fun changePattern(pattern: String) {
        val entries = pattern.split(",").map { it.trim().toIntOrNull() }
        this.pattern = if (null in entries) emptyList() else entries.map { it == 1 }
        position = 0
    }

    fun shouldBeShown(): Boolean {
        val show = pattern.isEmpty() || pattern[position]
        if (pattern.isNotEmpty()) position = (position + 1) % pattern.size
        logger.logEvent("Wzorzec: ${if (show) "można pokazać" else "nie można pokazać"}")
        return show
    }
}
