/*
 * Drives WallpaperPreviewActivity through its navigation UI under Robolectric. It covers the
 * category side panel, category search, choosing a category from the list or from the chips, the
 * list modes, and the exit dialog shown on back. Each test starts with launch, which empties the
 * shared REQUESTS log before the activity starts, so later request counts include startup traffic
 * and nothing from earlier tests. Checks that depend on background work are wrapped in
 * AppHost.runUntil, and its Boolean result is asserted. Pager checks read each page fragment's
 * SingleWallpaperFragment.WALLPAPER argument.
 */
package com.cynelix.phone_wallpapers

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cynelix.core.models.FavouriteWallpaper
import com.facebook.drawee.view.SimpleDraweeView
import local.server.WallpaperServer.REQUESTS
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NavigationJobsTest {
    private lateinit var a: WallpaperPreviewActivity

    /**
     * REQUESTS is cleared before the launch, not after it, so anything fetched while the activity
     * starts is also counted by lists().
     */
    private fun launch() { REQUESTS.clear(); a = AppHost.launch().get() }
    private fun <T : View> v(id: Int): T = a.findViewById(id)
    /**
     * Each click is followed by AppHost.idle(1000), which gives work posted by the click a chance
     * to run before the caller asserts.
     */
    private fun click(id: Int) { v<View>(id).performClick(); AppHost.idle(1000) }
    private fun kids(g: ViewGroup) = (0 until g.childCount).map(g::getChildAt)
    private fun rows() = v<RecyclerView>(R.id.recyclerViewCategories)
    /**
     * Names come from the adapter's items, not the laid-out rows, so they show the filtered list
     * even before the RecyclerView relays out.
     */
    private fun names() = (rows().adapter as CategoryListAdapter<*>).getItems().map { it.nazwa }
    /**
     * first throws NoSuchElementException when no laid-out row carries that label, so a missing
     * category fails the test at this lookup.
     */
    private fun row(name: String) = kids(rows()).first { it.findViewById<TextView>(R.id.tvName).text == name }
    private fun lists() = REQUESTS.filter { "lista-tapety" in it }
    /**
     * True once the pager holds exactly the given ids in this order. Each argument looks like
     * "302#2,4", and only the part before '#' is compared. With no ids it matches an empty
     * adapter. A missing pager or another adapter type gives null, which never equals the list.
     */
    private fun shows(vararg ids: String) = AppHost.runUntil {
        (a.findViewById<ViewPager?>(R.id.pager)?.adapter as? FragmentStateViewPageAdapter)?.let { p ->
            (0 until p.count).map { p.getItem(it).requireArguments().getString("SingleWallpaperFragment.WALLPAPER")!!.substringBefore('#') }
        } == ids.toList()
    }

    @Test
    @Config(qualifiers = "pl-h800dp")
    fun categoryPanel() {
        launch()
        val panel = v<View>(R.id.categoryContainer)
        click(R.id.btnShowCategories)
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals(0f, panel.translationX)
        // Category ids in display order; the same order is checked against categoriesProvider in
        // ServerConfigTest.
        val ids = listOf("2", "1", "0", "3", "4")
        assertEquals(listOf("Kwiaty", "Zwierzęta", "Wszystkie", "Miasta", "Łodzie i Kawiarnie"), names())
        assertEquals(5, rows().childCount)
        kids(rows()).forEachIndexed { i, r ->
            val icon = a.resources.getIdentifier("ic_cat_" + ids[i], "drawable", a.packageName)
            assertTrue("uri=res:/$icon," in r.findViewById<SimpleDraweeView>(R.id.imgCategory).controller.toString())
            // Only the label of category "0" is white; every other label uses categoryIconDark.
            val color = if (ids[i] == "0") Color.WHITE else a.getColor(R.color.categoryIconDark)
            assertEquals(color, r.findViewById<TextView>(R.id.tvName).currentTextColor)
        }
        click(R.id.btnMenuClose)
        // Closing slides the panel left by exactly its own width. The next line rules out a zero
        // width, which would make this check trivially true.
        assertEquals(-panel.width.toFloat(), panel.translationX)
        assertTrue(panel.width > 0)
    }

    @Test
    fun categorySearch() {
        launch()
        val text = v<EditText>(R.id.category_search_text)
        val btn = v<ImageButton>(R.id.category_search_btn)
        // The upper-case query without an accent still matches "Café & Food", and it is the only
        // match among the five categories.
        text.setText("CAFE")
        assertTrue(AppHost.runUntil { names() == listOf("Café & Food") })
        // While text is entered, the button shows the close icon. Clicking it clears the text,
        // restores all five categories and brings back the search icon.
        assertEquals(R.drawable.ic_zamknij, shadowOf(btn.drawable).createdFromResId)
        btn.performClick()
        assertTrue(AppHost.runUntil { names().size == 5 })
        assertEquals("", text.text.toString())
        assertEquals(R.drawable.ic_szukaj, shadowOf(btn.drawable).createdFromResId)
    }

    @Test
    fun chooseCategory() {
        launch()
        row("Animals").performClick()
        // Pages are in newest-first order, with the highest id first.
        assertTrue(shows("203", "202", "201"))
        row("All").performClick()
        assertTrue(shows("105", "104", "103", "102", "101"))
        row("Animals").performClick()
        assertTrue(shows("203", "202", "201"))
        // Only one list request: the Animals list is fetched once and reused on the second
        // selection, and showing All needed no list request.
        assertEquals(1, lists().size)
        assertTrue(lists()[0].endsWith("/android/lista-tapety-1.html"))
    }

    @Test
    fun listModes() {
        launch()
        click(R.id.listModeTop)
        // Top mode orders the same five ids differently from the newest-first order that New mode
        // restores below.
        assertTrue(shows("101", "103", "105", "102", "104"))
        assertTrue(v<View>(R.id.listModeTop).isSelected)
        click(R.id.listModeFavourites)
        // With no saved favourites, the empty message appears and the pager is left with no pages.
        assertTrue(AppHost.runUntil { a.findViewById<View?>(R.id.no_favorite_message)?.visibility == View.VISIBLE })
        assertTrue(shows())
        // The info string keeps the "id#..." form that shows() strips, so the saved favourite
        // appears as "302" after Favourites is clicked again.
        FavouriteWallpaper().apply { wallpaperId = "302"; info = "302#2,4" }.save()
        click(R.id.listModeFavourites)
        assertTrue(shows("302"))
        assertEquals(View.GONE, v<View>(R.id.no_favorite_message).visibility)
        assertTrue(v<View>(R.id.listModeFavourites).isSelected)
        click(R.id.listModeNew)
        assertTrue(shows("105", "104", "103", "102", "101"))
        // Choosing New clears the selection on Top, so only one mode button is selected at a time.
        assertFalse(v<View>(R.id.listModeTop).isSelected)
    }

    @Test
    fun categoryChips() {
        launch()
        // Chips are children of categoryContent and are matched by their categoryTitle text.
        fun chip(name: String) = kids(v(R.id.categoryContent)).first { it.findViewById<TextView>(R.id.categoryTitle).text == name }
        val preview = a.supportFragmentManager.findFragmentByTag("PREVIEW")
        chip("All").performClick()
        AppHost.idle(1000)
        // Choosing the category that is already shown keeps the same PREVIEW fragment instance
        // instead of replacing it.
        assertSame(preview, a.supportFragmentManager.findFragmentByTag("PREVIEW"))
        chip("Flowers").performClick()
        assertTrue(shows("303", "302", "301"))
        // Switching to Flowers makes exactly one list request, for list 2.
        assertTrue(lists().single().endsWith("/android/lista-tapety-2.html"))
    }

    @Test
    fun back() {
        launch()
        AppHost.idle(2000)
        // The private exitResponse field is read by reflection. The test waits for it to be set
        // before pressing back, so the dialog has its content.
        val exitList = WallpaperPreviewActivity::class.java.getDeclaredField("exitResponse").apply { isAccessible = true }
        assertTrue(AppHost.runUntil { exitList.get(a) != null })
        // Returns the root view of the newest dialog, reached through its btn_exit view, so every
        // dialog button can be found from it.
        fun press(activity: WallpaperPreviewActivity = a): View {
            activity.onBackPressed()
            return ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_exit).rootView
        }
        var d = press()
        d.findViewById<Button>(R.id.btn_cancel).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(a.isFinishing)
        // Rating opens the store page for this package and finishes the activity.
        press().findViewById<View>(R.id.rate_view).performClick()
        assertEquals("market://details?id=" + a.packageName, shadowOf(a).nextStartedActivity.dataString)
        assertTrue(a.isFinishing)
        d = press()
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.imgAppAd2).visibility)
        d.findViewById<View>(R.id.imgAppAd1).performClick()
        assertEquals("market://details?id=com.example.app1", shadowOf(a).nextStartedActivity.dataString)
        // A fresh activity is built because a is already finishing after the rate click, and the
        // exit button must be shown to finish an activity by itself.
        val b = Robolectric.buildActivity(WallpaperPreviewActivity::class.java).setup().get()
        press(b).findViewById<Button>(R.id.btn_exit).performClick()
        assertTrue(b.isFinishing)
    }
}
