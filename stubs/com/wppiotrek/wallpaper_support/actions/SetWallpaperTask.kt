// Replacement of the maker's wallpaper support library, written from this app's callers.
package com.wppiotrek.wallpaper_support.actions

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption
import kotlin.concurrent.thread
import kotlin.math.max
import kotlin.math.roundToInt

/** Cuts the picture and sets it as a wallpaper of [size] off the main thread, then runs onDone on the main thread. */
class SetWallpaperTask(
    private val size: Point,
    private val wallpaperManager: WallpaperManager,
    private val onDone: () -> Unit
) {
    fun execute(cut: CutWallpaperAction) {
        thread {
            val bitmap = Bitmap.createScaledBitmap(cut(cut), size.x, size.y, true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val screen = if (cut.option == WallpaperOption.SET_ON_LOCKSCREEN) WallpaperManager.FLAG_LOCK else WallpaperManager.FLAG_SYSTEM
                wallpaperManager.setBitmap(bitmap, null, true, screen)
            } else {
                wallpaperManager.setBitmap(bitmap)
            }
            Handler(Looper.getMainLooper()).post(onDone)
        }
    }

    private fun cut(cut: CutWallpaperAction): Bitmap {
        val source = BitmapFactory.decodeFile(cut.file.path)
        val width = cut.size.x
        val height = cut.size.y
        val rotated = Matrix().apply { postRotate(cut.rotation.toFloat()) }
            .let { Bitmap.createBitmap(source, 0, 0, source.width, source.height, it, true) }
        val scale = max(width / rotated.width.toFloat(), height / rotated.height.toFloat())
        val scaled = Bitmap.createScaledBitmap(
            rotated,
            max(width, (rotated.width * scale).roundToInt()),
            max(height, (rotated.height * scale).roundToInt()),
            true
        )
        val left = if (cut.centerCrop) (scaled.width - width) / 2 else 0
        val top = if (cut.centerCrop) (scaled.height - height) / 2 else 0
        return Bitmap.createBitmap(scaled, left, top, width, height)
    }
}
