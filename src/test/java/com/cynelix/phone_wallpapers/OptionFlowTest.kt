/*
 * Tests the wallpaper option pipeline without touching the UI. The first test runs DownloadAction
 * once for each WallpaperOption against the local server. It collects what the action hands to its
 * EventPropagator and checks three things: which address template was requested, which file was
 * passed on, and how the ad state changed. The second test pushes ActionValues into the activity's
 * option and after-ads observers. It checks which values reach afterFullAdsObserver, that no
 * activity starts, and which vote requests are sent.
 */
package com.cynelix.phone_wallpapers

import android.app.Activity
import com.cynelix.core.dagger.appComponent
import com.cynelix.core.models.ServerModel
import com.cynelix.phone_wallpapers.actions.DownloadAction
import com.liulishuo.okdownload.OkDownloadProvider
import com.wppiotrek.operators.actions.ParametrizedAction
import com.wppiotrek.operators.modernEventBus.EventObserver
import com.wppiotrek.operators.modernEventBus.EventPropagator
import com.wppiotrek.wallpaper_support.actions.ActionValues
import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption.AFTER
import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption.BEFORE
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption.*
import java.io.File
import local.server.WallpaperServer
import local.server.WallpaperServer.REQUESTS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OptionFlowTest {
    private val host = "http://127.0.0.1:18765"

    @Test
    fun downloadActionAddressAndFilePerOption() {
        // This test does not launch the activity, so the server is started here before the best
        // server is pointed at it.
        WallpaperServer.start()
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        // Only the three image templates are set. [ID] is replaced with the wallpaper id, so SHARE
        // for id 7 should request host/s/7.
        appComponent.serverConfig.setBestServer(ServerModel("", "", "", "$host/d/[ID]", "$host/s/[ID]", "$host/u/[ID]", "", "", null, null, ""))
        val files = appComponent.fileManager
        val out = mutableListOf<ActionValues>()
        val action = DownloadAction(Robolectric.buildActivity(Activity::class.java).get(), EventPropagator { out += it }, ParametrizedAction {})
        // Maps each option to its expected path letter and output file. Both set options share the
        // download cache file, and setting by system intent uses the set-as file.
        mapOf(
            SHARE to ("s" to files.getShareFile("7")),
            SET_WALLPAPER to ("u" to files.getDownloadCacheFile("7")),
            SET_ON_LOCKSCREEN to ("u" to files.getDownloadCacheFile("7")),
            SET_BY_SYSTEM_INTENT to ("u" to files.getSetAsFile("7")),
            DOWNLOAD to ("d" to files.getDownloadedWallpaperFile("7"))
        ).forEach { (option, expected) ->
            REQUESTS.clear()
            out.clear()
            val values = ActionValues(7, option, null, BEFORE)
            action.execute(values)
            // The server answers 404: the failed download still hands on the expected file.
            assertTrue(AppHost.runUntil { out.isNotEmpty() })
            // Only DOWNLOAD turns the ad state from BEFORE into AFTER; every other option passes
            // BEFORE through.
            assertEquals(values.copy(file = expected.second, adState = if (option == DOWNLOAD) AFTER else BEFORE), out.single())
            assertTrue(REQUESTS.contains("$host/${expected.first}/7"))
        }
        REQUESTS.clear()
        out.clear()
        val existing = ActionValues(8, SHARE, null, BEFORE)
        val zero = ActionValues(0, DOWNLOAD, null, BEFORE)
        // A share file that already exists is handed on without a request. Id 0 is passed through
        // unchanged with no file, so REQUESTS stays empty.
        files.getShareFile("8").writeText("x")
        action.execute(existing)
        action.execute(zero)
        // Results arrive in execution order: first the existing share file, then the untouched
        // zero value.
        assertEquals(listOf(existing.copy(file = files.getShareFile("8")), zero), out)
        assertTrue(REQUESTS.isEmpty())
    }

    @Test
    fun eachOptionAndAdPassReachesItsStep() {
        val activity = AppHost.launch().get()
        REQUESTS.clear()
        appComponent.fileManager.getShareFile("105").writeText("x")
        val handedOn = mutableListOf<ActionValues>()
        // Collects everything the activity passes on after its full-ad step.
        activity.afterFullAdsObserver.register(EventObserver<ActionValues> { handedOn += it })
        val pageAd = ActionValues(0, JUST_SHOW_WALLPAPER, null, BEFORE)
        val downloadAsked = ActionValues(105, DOWNLOAD, File("x.jpg"), BEFORE)
        val setDone = ActionValues(105, SET_WALLPAPER, null, AFTER)
        val shareDone = ActionValues(105, SHARE, null, AFTER)
        val shareFailed = ActionValues(105, SHARE, File("missing.jpg"), BEFORE)
        listOf(pageAd, downloadAsked, setDone).forEach { activity.getWallpaperOptionObserver.propagate(it) }
        listOf(shareDone, shareFailed).forEach { activity.afterFullAdsObserver.propagate(it) }
        // The page-ad and download values sent to the option observer reach afterFullAdsObserver,
        // but the finished set does not. Both share values go through in order.
        assertEquals(listOf(pageAd, downloadAsked, shareDone, shareFailed), handedOn)
        assertNull(shadowOf(activity).nextStartedActivity)
        // Exactly two vote requests go out for id 105: one with the napulpit flag and one with the
        // udostpenij flag.
        assertTrue(AppHost.runUntil { REQUESTS.count { "vote.php" in it } == 2 })
        assertTrue(listOf("napulpit", "udostpenij").all { flag -> REQUESTS.any { it.startsWith("http://stats.example/android/vote.php?id=105&") && it.endsWith("&$flag=tak") } })
    }
}
