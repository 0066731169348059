// Replacement of the maker's wallpaper support library, written from this app's callers.
package com.wppiotrek.wallpaper_support.dagger

import com.wppiotrek.android.dialogs.WPLogger
import com.wppiotrek.wallpaper_support.ads.AdsPatternShowProvider
import com.wppiotrek.wallpaper_support.ads.AdsTimeProvider

class AdsConfigModule {
    fun getLogger(): WPLogger = WPLogger()

    fun getAdsPatternProvider(logger: WPLogger): AdsPatternShowProvider = AdsPatternShowProvider(logger)

    fun getAdsTimeProvider(logger: WPLogger): AdsTimeProvider = AdsTimeProvider(logger)
}
