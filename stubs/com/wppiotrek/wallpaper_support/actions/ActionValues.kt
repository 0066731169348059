// Replacement of the maker's wallpaper support library, written from this app's callers.
package com.wppiotrek.wallpaper_support.actions

import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption
import java.io.File
import java.io.Serializable

/** One option chosen for a wallpaper, its file once there is one, and the ad pass it is in. */
data class ActionValues(
    val wallpaperId: Int,
    val option: WallpaperOption,
    val file: File?,
    val adState: AdAvailableOption
) : Serializable
