// Replacement of the maker's wallpaper support library, written from this app's callers.
package com.wppiotrek.wallpaper_support.helpers

enum class WallpaperOption {
    DOWNLOAD, SHARE, SET_WALLPAPER, SET_ON_LOCKSCREEN, SET_BY_SYSTEM_INTENT, JUST_SHOW_WALLPAPER
}
