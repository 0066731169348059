// Replacement of the maker's wallpaper support library, written from this app's callers.
package com.wppiotrek.wallpaper_support.dagger

import android.content.Context
import com.wppiotrek.wallpaper_support.files.FileManager

class FileManagerModule(private val folderName: String) {
    fun getFileManager(context: Context): FileManager = FileManager(context, folderName)
}
