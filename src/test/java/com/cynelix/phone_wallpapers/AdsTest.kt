/*
 * Launches the app against the local server and checks ads by counting logger events. Page changes
 * are checked against AdsCounter and the banner against the preview setting. Each option's BEFORE
 * and AFTER pass is checked against the config, the ads pattern and the break.
 */
package com.cynelix.phone_wallpapers

import android.view.View
import com.cynelix.core.dagger.appComponent
import com.cynelix.core.models.ServerConfig
import com.google.android.gms.ads.AdView
import com.wppiotrek.wallpaper_support.actions.ActionValues
import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption
import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption.AFTER
import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption.BEFORE
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption.DOWNLOAD
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption.JUST_SHOW_WALLPAPER
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption.SET_BY_SYSTEM_INTENT
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption.SET_ON_LOCKSCREEN
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption.SET_WALLPAPER
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption.SHARE
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Ads and actions are observed only through logger lines that start with the prefix.
     */
    private fun count(prefix: String) = appComponent.logger.events.count { it.startsWith(prefix) }
    private fun config() = appComponent.serverConfig.ads as ServerConfig

    @Test
    fun fullScreenAdsEveryNPageChangesByPatternAndBannerBySetting() {
        val activity = AppHost.launch().get()
        fun click(id: Int, times: Int) = repeat(times) { activity.findViewById<View>(id).performClick() }
        // A loaded banner is marked by this content description.
        assertEquals("Ad loaded", activity.findViewById<AdView>(R.id.adView).contentDescription)
        click(R.id.btn_next, 4)
        click(R.id.btn_previous, 3)
        // Four next clicks plus three previous clicks make 7 page changes, each counted once.
        assertEquals(7, AdsCounter.counter.get())
        // Those seven changes are expected to give three allowed show passes and two full-screen
        // ads.
        assertEquals(listOf(3, 2), listOf(count("Akcja: JUST_SHOW_WALLPAPER przed można"), count("Reklama")))

        // With reklamaPodglad set to "nie", reloading the list through a mode button hides the
        // banner and leaves it without the loaded mark.
        appComponent.serverConfig.setConfig(config().copy(reklamaPodglad = "nie"))
        click(R.id.listModeTop, 1)
        AppHost.idle(500)
        val banner = activity.findViewById<AdView>(R.id.adView)
        assertEquals(listOf(View.GONE, null), listOf(banner.visibility, banner.contentDescription))
    }

    @Test
    fun adShowsOnlyWhenOptionSettingPatternAndBreakAllAllow() {
        val activity = AppHost.launch().get()
        // reklamaFullPobierz "przed" allows only the download's BEFORE pass and reklamaFullShare
        // "po" only the share's AFTER pass. reklamaFullUstaw "tak" allows both passes of all three
        // set options.
        appComponent.serverConfig.setConfig(config().copy(reklamaFullPobierz = "przed", reklamaFullShare = "po", reklamaFullUstaw = "tak"))
        // An empty pattern and a zero break lift the other two limits, so only the option setting
        // decides.
        appComponent.adsPatternProvider.changePattern("")
        appComponent.adsTimeProvider.changeDefaultBreak(0)
        // A missing file keeps the BEFORE pass from starting a real option; the AFTER pass needs none.
        fun ad(option: WallpaperOption, pass: AdAvailableOption): Boolean {
            val shown = count("Reklama")
            // The option value 101 and a missing file go in. The result is whether a new "Reklama"
            // line was logged.
            activity.getWallpaperOptionObserver.propagate(ActionValues(101, option, File("none").takeIf { pass == BEFORE }, pass))
            return count("Reklama") > shown
        }
        assertEquals(listOf(true, false, false, true, true, true, true, true, true, true, true),
            listOf(ad(DOWNLOAD, BEFORE), ad(DOWNLOAD, AFTER), ad(SHARE, BEFORE), ad(SHARE, AFTER), ad(SET_WALLPAPER, BEFORE),
                ad(SET_WALLPAPER, AFTER), ad(SET_ON_LOCKSCREEN, BEFORE), ad(SET_ON_LOCKSCREEN, AFTER), ad(SET_BY_SYSTEM_INTENT, AFTER),
                ad(JUST_SHOW_WALLPAPER, BEFORE), ad(JUST_SHOW_WALLPAPER, AFTER)))
        appComponent.serverConfig.setConfig(config().copy(reklamaFullUstaw = "nie"))
        // Once reklamaFullUstaw is "nie", none of the set options shows an ad.
        assertEquals(listOf(false, false, false), listOf(SET_WALLPAPER, SET_ON_LOCKSCREEN, SET_BY_SYSTEM_INTENT).map { ad(it, AFTER) })

        appComponent.adsPatternProvider.changePattern("0")
        // Pattern "0" blocks even the always-allowed show pass.
        assertEquals(false, ad(JUST_SHOW_WALLPAPER, BEFORE))
        appComponent.adsPatternProvider.changePattern("")
        appComponent.adsTimeProvider.changeDefaultBreak(1)
        // The break of 1 blocks an ad right after the previous one.
        assertEquals(false, ad(JUST_SHOW_WALLPAPER, BEFORE))
        AppHost.idle(1000)
        // After 1000 ms on the looper clock, the break is over.
        assertEquals(true, ad(JUST_SHOW_WALLPAPER, BEFORE))
    }
}
