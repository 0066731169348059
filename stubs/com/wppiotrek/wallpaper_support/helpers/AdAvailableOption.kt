// Replacement of the maker's wallpaper support library, written from this app's callers.
package com.wppiotrek.wallpaper_support.helpers

/** An ad setting as the server names it; BEFORE and AFTER also name the two passes of an option. */
enum class AdAvailableOption(val value: String) {
    ON("tak"), OFF("nie"), BEFORE("przed"), AFTER("po"), BOTH("oba");

    companion object {
        /** An unknown string turns ads off. */
        fun get(value: String): AdAvailableOption = entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: OFF
    }
}

/** Whether this pass (BEFORE or AFTER) may show an ad under the setting. */
fun AdAvailableOption.shoudBeShown(setting: AdAvailableOption): Boolean = when (setting) {
    AdAvailableOption.ON, AdAvailableOption.BOTH -> true
    AdAvailableOption.BEFORE, AdAvailableOption.AFTER -> this == setting
    AdAvailableOption.OFF -> false
}
