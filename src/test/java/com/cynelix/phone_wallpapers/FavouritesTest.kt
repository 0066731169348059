/*
 * Checks the favourite button against the database and against Favourites mode. Adding and
 * removing a favourite changes the stored rows, the button colour and the votes sent to the local
 * server. A fresh activity then lists the saved wallpaper.
 */
package com.cynelix.phone_wallpapers

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.activeandroid.query.Select
import com.cynelix.core.dagger.appComponent
import com.cynelix.core.models.FavouriteWallpaper
import com.getbase.floatingactionbutton.FloatingActionButton
import local.server.WallpaperServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavouritesTest {
    @Test
    fun heartButtonKeepsFavouritesThatFavouritesModeLists() {
        // Clears earlier requests so the vote checks see only this test's traffic.
        WallpaperServer.REQUESTS.clear()
        val controller = AppHost.launch()
        var activity: WallpaperPreviewActivity = controller.get()
        fun pager() = activity.findViewById<ViewPager>(R.id.pager)
        // The page is the fragment the pager adapter holds at the current position.
        fun page() = (pager().adapter as FragmentStateViewPageAdapter).getItem(pager().currentItem).requireView()
        fun mode(id: Int) = activity.findViewById<View>(id).performClick().also { AppHost.idle(500) }
        fun rows() = Select().from(FavouriteWallpaper::class.java).execute<FavouriteWallpaper>().map { "${it.wallpaperId} ${it.info}" }
        // Waits until some request ends with the given lubi flag.
        fun voted(lubi: String) = AppHost.runUntil { WallpaperServer.REQUESTS.any { it.endsWith("&lubi=$lubi") } }

        // With no favourites saved, Favourites mode shows the empty message and no pages.
        mode(R.id.listModeFavourites)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_favorite_message).visibility)
        assertEquals(0, pager().adapter!!.count)
        mode(R.id.listModeNew)
        // The first New entry, such as "7#0", gives both the row's wallpaperId and its whole info.
        val wallpaper = appComponent.categoriesProvider.getCurrentCategoryContent()[0]
        val id = wallpaper.substringBefore('#')
        val heart = page().findViewById<FloatingActionButton>(R.id.btn_favorite)
        heart.performClick()
        assertEquals(listOf("$id $wallpaper"), rows())
        // A saved favourite turns the button orange; removing it restores categoryIconDark.
        assertEquals(activity.getColor(android.R.color.holo_orange_dark), heart.colorNormal)
        assertTrue(voted("tak"))
        heart.performClick()
        assertEquals(listOf<String>(), rows())
        assertEquals(activity.getColor(R.color.categoryIconDark), heart.colorNormal)
        assertTrue(voted("nie"))
        heart.performClick()
        val vote = "http://stats.example/android/vote.php?id=$id&app_id=1&gid=${appComponent.uniqueAppId}&lubi="
        // Three clicks must send exactly three votes, in the order tak, nie, tak.
        assertTrue(AppHost.runUntil { WallpaperServer.REQUESTS.filter { "lubi=" in it } == listOf("tak", "nie", "tak").map { vote + it } })

        // A new activity keeps nothing from the old one's view state, so whatever Favourites mode
        // lists next must come from the stored row.
        controller.pause().stop().destroy()
        activity = Robolectric.buildActivity(WallpaperPreviewActivity::class.java).setup().get()
        mode(R.id.listModeFavourites)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_favorite_message).visibility)
        // The one saved wallpaper is the only page.
        assertEquals("1/1", page().findViewById<TextView>(R.id.itemIndex).text)
        assertEquals(listOf(wallpaper), appComponent.categoriesProvider.getCurrentCategoryContent())
    }
}
