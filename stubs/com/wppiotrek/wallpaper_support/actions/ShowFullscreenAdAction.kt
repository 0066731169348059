// Stand-in for a fullscreen ad: shows no ad; it logs where one would show and lets the option flow go on.
package com.wppiotrek.wallpaper_support.actions

import android.app.Activity
import com.wppiotrek.android.dialogs.WPLogger
import com.wppiotrek.operators.actions.ParametrizedAction
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption

class ShowFullscreenAdAction(
    private val activity: Activity,
    private val adUnitId: Int,
    private val shouldShow: (ActionValues) -> Boolean,
    private val afterAd: (ActionValues) -> Unit,
    private val loadingTime: (WallpaperOption) -> Long,
    private val logger: WPLogger
) : ParametrizedAction<ActionValues> {
    override fun execute(values: ActionValues) {
        if (shouldShow(values)) {
            val loadingMs = loadingTime(values.option)
            logger.logEvent("Reklama ${activity.getString(adUnitId)}: ${values.option} ${values.adState.value}, ładowanie $loadingMs ms")
        }
        afterAd(values)
    }
}
