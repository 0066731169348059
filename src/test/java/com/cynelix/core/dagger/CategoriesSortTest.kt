package com.cynelix.core.dagger

import com.cynelix.core.models.CategoryItem
import org.junit.Assert.assertEquals
import org.junit.Test

class CategoriesSortTest {
    private fun sort(vararg ids: String) =
        CategoriesProvider().sortCategoriesByPromoted("b,a", ids.map { CategoryItem(it, "1", it, "") }).map { it.id }

    @Test
    fun promotedComeFirstInListedOrder() {
        // Ids named in "b,a" come first, in that order. The rest keep their input order, as c
        // before d shows.
        assertEquals(listOf("b", "a", "c"), sort("a", "c", "b"))
        assertEquals(listOf("b", "a", "c", "d"), sort("c", "a", "d", "b"))
    }
}
