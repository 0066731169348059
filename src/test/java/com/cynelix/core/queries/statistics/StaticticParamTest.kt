package com.cynelix.core.queries.statistics

import com.cynelix.core.dagger.appComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StaticticParamTest {
    @Test
    fun statisticUrlsCarryWallpaperIdGuidAndTheirFlag() {
        // Each statistic shares this vote prefix with the wallpaper id and uniqueAppId filled in,
        // then appends its own flag. Favourites send lubi with tak or nie.
        val vote = "http://stats.example/android/vote.php?id=42&app_id=1&gid=${appComponent.uniqueAppId}&"
        assertEquals(listOf("pobrana=tak", "udostpenij=tak", "napulpit=tak", "lubi=tak", "lubi=nie").map { vote + it },
            listOf(StatisticDownload("42"), StatisticShare("42"), StatisticSet("42"), StatisticFavorite("42", true),
                StatisticFavorite("42", false)).map { it.getUrl() })
    }
}
