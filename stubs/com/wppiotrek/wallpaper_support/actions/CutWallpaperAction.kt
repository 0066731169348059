// Replacement of the maker's wallpaper support library, written from this app's callers.
package com.wppiotrek.wallpaper_support.actions

import android.graphics.Point
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption
import java.io.File

/**
 * What to cut out of the picture: it is turned clockwise by [rotation] degrees, scaled to cover
 * [size] and cut to that size, from its centre when [centerCrop] is set, else from its top-left
 * corner. [option] tells the home screen from the lock screen.
 */
data class CutWallpaperAction(
    val file: File,
    val rotation: Int,
    val size: Point,
    val option: WallpaperOption,
    val centerCrop: Boolean
)
