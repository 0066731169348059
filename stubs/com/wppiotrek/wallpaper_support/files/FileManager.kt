// Replacement of the maker's wallpaper support library, written from this app's callers.
package com.wppiotrek.wallpaper_support.files

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Downloaded wallpapers are kept in Pictures/<folderName>; the files made for setting and sharing
 * are temporary, each kind in its own folder of the app's cache.
 */
class FileManager(private val context: Context, private val folderName: String) {

    /** Falls back to the app's own pictures folder when the public one can't be made. */
    @Suppress("DEPRECATION")
    fun getDownloadedWallpaperFile(id: String): File {
        val pictures = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName)
        val folder = if (pictures.mkdirs() || pictures.isDirectory) pictures
        else File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), folderName)
        return file(folder, id)
    }

    fun getDownloadCacheFile(id: String): File = file(File(context.cacheDir, DOWNLOAD_CACHE), id)

    fun getShareFile(id: String): File = file(File(context.cacheDir, SHARE), id)

    fun getSetAsFile(id: String): File = file(File(context.cacheDir, SET_AS), id)

    /** Deletes the temporary files; downloaded wallpapers stay. */
    fun clearFilesOnStart() {
        listOf(DOWNLOAD_CACHE, SHARE, SET_AS).forEach { File(context.cacheDir, it).deleteRecursively() }
    }

    private fun file(folder: File, id: String): File {
        folder.mkdirs()
        return File(folder, "$id.jpg")
    }

    private companion object {
        const val DOWNLOAD_CACHE = "download"
        const val SHARE = "share"
        const val SET_AS = "set_as"
    }
}
