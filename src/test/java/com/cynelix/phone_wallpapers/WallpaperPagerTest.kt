/*
 * Checks paging through wallpapers. state() packs the pager index, the page's index label and
 * whether the previous and next arrows show into one string. For example, "0 1/5 [false, true]" is
 * the first of five pages with only the next arrow showing. The first test moves with the arrows
 * and the go-to-page dialog, then checks that the last image loaded from the chosen server. The
 * second test checks that the actions menu hides both arrows, and that a page change with the
 * full-ad count set to 0 raises AdsCounter without logging an action.
 */
package com.cynelix.phone_wallpapers

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.cynelix.core.dagger.appComponent
import com.cynelix.core.models.ServerConfig
import com.facebook.drawee.view.SimpleDraweeView
import com.getbase.floatingactionbutton.FloatingActionsMenu
import local.server.WallpaperServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WallpaperPagerTest {
    private lateinit var pager: ViewPager
    private fun page() = (pager.adapter as FragmentStateViewPageAdapter).getItem(pager.currentItem).requireView()
    /**
     * The arrows are looked up from rootView because they are not inside the page view.
     */
    private fun state() = "${pager.currentItem} ${page().findViewById<TextView>(R.id.itemIndex).text} " +
        listOf(R.id.btn_previous, R.id.btn_next).map { pager.rootView.findViewById<View>(it).visibility == View.VISIBLE }
    private fun click(id: Int) = pager.rootView.findViewById<View>(id).performClick()

    @Test
    fun pagesShowTheirImagesAndMoveByArrowsAndDialog() {
        WallpaperServer.REQUESTS.clear()
        pager = AppHost.launch().get().findViewById(R.id.pager)
        val ids = appComponent.categoriesProvider.getCurrentCategoryContent().map { it.substringBefore('#') }
        val n = ids.size
        assertEquals("0 1/$n [false, true]", state())
        click(R.id.btn_next)
        assertEquals("1 2/$n [true, true]", state())
        click(R.id.btn_previous)
        assertEquals("0 1/$n [false, true]", state())
        assertTrue(AppHost.runUntil { appComponent.serverConfig.serverPings.size == 2 })
        // The last server is chosen so that the image request below must use its imgDuze template.
        appComponent.serverConfig.run { setBestServer(servers.last()) }
        // "$n" jumps from page 0 to the last page. The empty and "x" inputs then leave the pager
        // on that last page.
        for (text in listOf("$n", "", "x")) {
            page().findViewById<View>(R.id.itemIndex).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.etb_page)!!.setText(text)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            AppHost.idle(100)
            assertEquals("${n - 1} $n/$n [true, false]", state())
        }
        assertTrue(AppHost.runUntil { page().findViewById<SimpleDraweeView>(R.id.imgWallpaper).hierarchy.hasImage() })
        assertTrue(appComponent.serverConfig.currentServer.imgDuze.replace("[ID]", ids[n - 1]) in WallpaperServer.REQUESTS)
    }

    @Test
    fun actionMenuHidesArrowsAndPageChangeWithoutAdSetting() {
        pager = AppHost.launch().get().findViewById(R.id.pager)
        val menuButton = page().findViewById<FloatingActionsMenu>(R.id.right_labels)
            .findViewById<View>(com.getbase.floatingactionbutton.R.id.fab_expand_menu_button)
        menuButton.performClick()
        assertEquals("0 1/5 [false, false]", state())
        menuButton.performClick()
        assertEquals("0 1/5 [false, true]", state())
        // The ad config is copied with reklamaFullIlosc set to "0".
        appComponent.serverConfig.setConfig((appComponent.serverConfig.ads as ServerConfig).copy(reklamaFullIlosc = "0"))
        // The counter is reset so that the single page change below must leave it at exactly 1.
        AdsCounter.counter.set(0)
        click(R.id.btn_next)
        assertEquals(1, AdsCounter.counter.get())
        assertTrue(appComponent.logger.events.none { it.startsWith("Akcja") })
    }
}
