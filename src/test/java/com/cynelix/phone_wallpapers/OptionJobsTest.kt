/*
 * Presses each option button on the current wallpaper page and follows the work end to end. The
 * image is fetched through the current server's template for that option and saved to the matching
 * file. The test then checks the resulting snackbar, chooser intent or system wallpaper, and
 * counts a vote request carrying the option's flag. open grants storage permission, registers the
 * download provider, launches the activity and waits for the current page's view. It reads that
 * page's wallpaper id and only then clears REQUESTS, so assertions see only requests caused by the
 * button.
 */
package com.cynelix.phone_wallpapers

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.cynelix.core.dagger.appComponent
import com.getbase.floatingactionbutton.FloatingActionButton
import com.liulishuo.okdownload.OkDownloadProvider
import java.io.File
import local.server.WallpaperServer.REQUESTS
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import com.google.android.material.R.id.snackbar_action
import com.google.android.material.R.id.snackbar_text

@RunWith(RobolectricTestRunner::class)
class OptionJobsTest {
    private lateinit var activity: WallpaperPreviewActivity
    private lateinit var page: View
    private lateinit var id: String

    private fun open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
        // Robolectric creates manifest providers only on demand; okdownload needs its own at start.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        activity = AppHost.launch().get()
        val pager = activity.findViewById<ViewPager>(R.id.pager)
        val fragment = (pager.adapter as FragmentStateViewPageAdapter).getItem(pager.currentItem)
        // The result is not asserted. If the view never appears, requireView on the next line
        // throws.
        AppHost.runUntil { fragment.view != null }
        page = fragment.requireView()
        // The id comes from the current category content at the pager's index. Only the part
        // before '#' is kept, which is also how the stub image is named.
        id = appComponent.categoriesProvider.getCurrentCategoryContent()[pager.currentItem].substringBefore('#')
        REQUESTS.clear()
    }

    private fun served(template: String, file: File, dir: String) {
        assertTrue(REQUESTS.contains(template.replace("[ID]", id)))
        // The saved file must match the stub JPEG at stubs/server/jpeg/<dir>/<id>.jpg byte for
        // byte.
        assertArrayEquals(File("stubs/server/jpeg/$dir/$id.jpg").readBytes(), file.readBytes())
    }

    /**
     * The count must equal times exactly, so repeated presses are checked cumulatively, as in
     * setAsWallpaperAndOnLockScreen.
     */
    private fun sent(flag: String, times: Int = 1) = assertTrue(AppHost.runUntil {
        REQUESTS.count { it.startsWith("http://stats.example/android/vote.php?id=$id&") && it.endsWith("&$flag=tak") } == times
    })

    /**
     * A button that was used is coloured holo_orange_dark.
     */
    private fun hinted(button: Int) =
        assertEquals(activity.getColor(android.R.color.holo_orange_dark), page.findViewById<FloatingActionButton>(button).colorNormal)

    @Test
    fun download() {
        open()
        page.findViewById<View>(R.id.btn_download).performClick()
        // The download is treated as finished once the snackbar action appears.
        assertTrue(AppHost.runUntil { activity.findViewById<View>(snackbar_action) != null })
        val file = appComponent.fileManager.getDownloadedWallpaperFile(id)
        served(appComponent.serverConfig.currentServer.imgPobierz, file, "max")
        assertEquals(activity.getString(R.string.after_download_snackbar_message), activity.findViewById<TextView>(snackbar_text).text.toString())
        activity.findViewById<View>(snackbar_action).performClick()
        // Intents are compared as toUri(0) strings because Intent does not override equals.
        assertEquals(Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).toUri(0), shadowOf(activity).nextStartedActivity.toUri(0))
        // The media scanner must log the downloaded file's path.
        assertTrue(AppHost.runUntil { ShadowLog.getLogsForTag("MediaScannerConnection").any { file.path in it.msg } })
        sent("pobrana")
    }

    @Test
    fun share() {
        open()
        page.findViewById<View>(R.id.btn_share).performClick()
        // Sharing goes through a chooser started for a result, which wraps an ACTION_SEND intent.
        assertTrue(AppHost.runUntil { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("content://com.cynelix.phone_wallpapers.fileprovider/cache/share/$id.jpg", send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java).toString())
        assertEquals("Phone Wallpapers Wallpaper no. $id", send.getStringExtra(Intent.EXTRA_TEXT))
        // The share image comes from the 1080 stub directory, while the other options use max.
        served(appComponent.serverConfig.currentServer.imgShare, appComponent.fileManager.getShareFile(id), "1080")
        // The vote is checked after an OK result is delivered for the chooser.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null)
        sent("udostpenij")
    }

    @Test
    fun setAsWallpaperAndOnLockScreen() {
        open()
        val manager = shadowOf(WallpaperManager.getInstance(activity))
        val screen = Point().also { activity.windowManager.defaultDisplay.getRealSize(it) }
        // Both buttons are pressed in turn. Index i makes the napulpit count 1 after the first
        // press and 2 after the second.
        listOf(R.id.btn_setWallpaper to WallpaperManager.FLAG_SYSTEM, R.id.btn_setOnLockScreen to WallpaperManager.FLAG_LOCK)
            .forEachIndexed { i, (button, flag) ->
                assertNull(manager.getBitmap(flag))
                page.findViewById<View>(button).performClick()
                assertTrue(AppHost.runUntil { manager.getBitmap(flag) != null })
                // The bitmap set by the app must match the display's real size.
                assertEquals(screen, manager.getBitmap(flag)!!.let { Point(it.width, it.height) })
                sent("napulpit", i + 1)
                hinted(button)
            }
        // Both set buttons use the download cache file, so it is checked once after both presses.
        served(appComponent.serverConfig.currentServer.imgUstawNaEkranie, appComponent.fileManager.getDownloadCacheFile(id), "max")
    }

    @Test
    fun setBySystem() {
        open()
        page.findViewById<View>(R.id.btn_setBySystem).performClick()
        assertTrue(AppHost.runUntil { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        val attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.action)
        // Setting through the system sends ACTION_ATTACH_DATA with a file provider URI under
        // cache/set_as.
        assertEquals("content://com.cynelix.phone_wallpapers.fileprovider/cache/set_as/$id.jpg", attach.data.toString())
        served(appComponent.serverConfig.currentServer.imgUstawNaEkranie, appComponent.fileManager.getSetAsFile(id), "max")
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null)
        sent("napulpit")
        hinted(R.id.btn_setBySystem)
    }
}
