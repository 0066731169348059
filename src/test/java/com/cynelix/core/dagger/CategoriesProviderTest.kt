/*
 * Drives CategoriesProvider under Robolectric, with the favourite stored through ActiveAndroid,
 * and records each list the category observers receive.
 */
package com.cynelix.core.dagger

import com.cynelix.core.CategoriesRequestLoader
import com.cynelix.core.models.Categories
import com.cynelix.core.models.CategoryContent
import com.cynelix.core.models.CategoryItem
import com.cynelix.core.models.FavouriteWallpaper
import com.cynelix.core.models.ListMode
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class CategoriesProviderTest {
    private fun item(id: String) = CategoryItem(id, "1", "n$id", "")

    @Test
    fun currentCategoryAndModes() {
        val p = CategoriesProvider()
        val seen = mutableListOf<List<String>>()
        p.categoryChangeObservers.register { seen += it }
        p.setCategories(Categories(listOf(item("0"), item("1"))))
        p.setCategoryResult("1", CategoryContent(listOf("like#1"), listOf("new#1")))
        p.changeCurrentCategory("1")
        p.changeListMode(ListMode.Top)
        FavouriteWallpaper().apply { wallpaperId = "7"; info = "7#0" }.save()
        p.changeListMode(ListMode.Favourites)
        p.changeCurrentCategory("1")
        assertEquals(ListMode.New, p.currentListMode)
        p.changeCurrentCategory("0")
        p.changeCurrentCategory("9")
        assertNull(p.currentCategory)
        // The expected order is: category 1 in New mode, Top's like list, Favourites' saved info,
        // New again because changing category resets the mode, then empty lists for category 0,
        // which has no result, and for the unknown 9.
        assertEquals(listOf(listOf("new#1"), listOf("like#1"), listOf("7#0"), listOf("new#1"), listOf(), listOf()), seen)
        // Each comma-separated id is paired with its category name, or with null when nothing
        // matches.
        assertEquals(listOf("1" to "n1", "9" to null), p.getCategoriesFor("1,9"))
    }

    @Test
    @Config(qualifiers = "de")
    fun languageWithoutFileFallsBack() {
        // The de qualifier has no file of its own, so the fifth item's name comes from the
        // fallback.
        assertEquals("Café & Food", CategoriesRequestLoader().getCategories().items[4].nazwa)
    }
}
