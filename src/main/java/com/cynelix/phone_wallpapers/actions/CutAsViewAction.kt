/*
 * Sets a wallpaper from the file carried by ActionValues. When both the file and the activity are
 * present, it shows progress, reads the real device size in pixels, and runs a SetWallpaperTask on
 * a CutWallpaperAction built from that file, size and option. The task's completion lambda hides
 * progress and then runs the toast action.
 */
package com.cynelix.phone_wallpapers.actions

import android.app.Activity
import android.app.WallpaperManager
import com.wppiotrek.operators.actions.Action
import com.wppiotrek.operators.actions.ParametrizedAction
import com.wppiotrek.wallpaper_support.actions.ActionValues
import com.wppiotrek.wallpaper_support.actions.CutWallpaperAction
import com.wppiotrek.wallpaper_support.actions.SetWallpaperTask
import com.wppiotrek.wallpaper_support.helpers.getRealDeviceSizeInPixels

class CutAsViewAction(
    val activity: Activity?,
    private val progress: ParametrizedAction<Boolean>,
    private val toastAction: Action
) : ParametrizedAction<ActionValues> {
    override fun execute(param: ActionValues) {
        // If either param.file or activity is null, nothing runs and progress is never shown.
        param.file?.let { file ->
            activity?.let { context ->
                progress.execute(true)
                val wallpaperManager = WallpaperManager.getInstance(context)
                val realDeviceSizeInPixels = context.getRealDeviceSizeInPixels()
                // Any exception from hiding progress or from the toast is caught and dropped, so a
                // failing toast does not escape the completion step.
                val setAction =
                    {
                        try {
                            progress.execute(false)
                            toastAction.execute()
                        } catch (e: Exception) {
                        }
                    }
                    SetWallpaperTask(
                        realDeviceSizeInPixels,
                        wallpaperManager,
                        setAction
                    )
                        .execute(
                            CutWallpaperAction(
                                file, 0,
                                realDeviceSizeInPixels,
                                param.option, true
                            )
                        )
            }
        }
    }

}
