package com.cynelix.phone_wallpapers

import com.cynelix.core.models.CategoryItem
import com.wppiotrek.android.operators.fillers.ViewFillerCreator
import com.wppiotrek.operators.fillers.ViewFiller
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoryListAdapterTest {
    @Test
    fun filterIgnoresAccentsAndCase() {
        val names = listOf("Café & Food", "Łodzie i Kawiarnie", "Biała łąka")
        // The filler draws nothing, because only filtering is under test.
        val adapter = CategoryListAdapter<CategoryItem>(R.layout.category_item, ViewFillerCreator { ViewFiller<CategoryItem> { } })
        adapter.addItems(names.map { CategoryItem(it, "1", it, "") })
        fun shows(query: String, vararg expected: String) {
            // Filter works on a worker thread and publishes later, so the check runs the looper
            // until the items match.
            adapter.filter.filter(query)
            assertTrue(query, AppHost.runUntil { adapter.getItems().map { it.nazwa } == expected.toList() })
        }
        // Upper-case Polish letters still match the lower-case name.
        shows("ŁĄKA", "Biała łąka")
        // A plain l matches Ł, so letters are compared without their accents.
        shows("lodzie", "Łodzie i Kawiarnie")
        // A blank query restores every item in its original order.
        shows(" ", *names.toTypedArray())
    }
}
