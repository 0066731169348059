// Replacement of the maker's wallpaper support library, written from this app's callers.
package com.wppiotrek.wallpaper_support.helpers

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager

/** WallpaperManager takes a separate lock screen wallpaper from API 24. */
fun isWallpaperOnLockScreenSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

/** The whole display, system bars included. */
@Suppress("DEPRECATION")
fun Context.getRealDeviceSizeInPixels(): Point {
    val size = Point()
    (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(size)
    return size
}
