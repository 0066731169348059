/*
 * Holds the category list, the current category and list mode, and per-category wallpaper content,
 * and pushes changes to subscribers through three event buses. setCategories puts promoted items
 * first and broadcasts the list. setCategoryResult caches content, and changeCurrentCategory or
 * changeListMode then broadcast the current wallpaper entries. Content must be cached for the
 * current category before such a broadcast, otherwise subscribers receive an empty list.
 */
package com.cynelix.core.dagger

import com.activeandroid.query.Select
import com.cynelix.core.models.Categories
import com.cynelix.core.models.CategoryContent
import com.cynelix.core.models.CategoryItem
import com.cynelix.core.models.FavouriteWallpaper
import com.cynelix.core.models.ListMode
import com.wppiotrek.operators.modernEventBus.SimpleEventBus

class CategoriesProvider {

    var currentCategory: CategoryItem? = null
        private set
    var categories = listOf<CategoryItem>()
        /**
         * Each assignment merges ids and names into categoryNames, which is never cleared, so
         * names from earlier lists stay resolvable by getCategoriesFor.
         */
        private set(value){
            categoryNames.putAll(value.map { it.id to it.nazwa })
            field = value
        }
    private val categoryNames = mutableMapOf<String, String>()
    var currentListMode: ListMode = ListMode.New
        private set
    val categoryChangeObservers = SimpleEventBus<List<String>>()
    val categorySetObservers = SimpleEventBus<List<CategoryItem>>()
    val categoryChangeRequestObserver = SimpleEventBus<String>()

    private val categoryContent = mutableMapOf<String, CategoryContent>()
    fun setCategories(result: Categories) {
        categories = sortCategoriesByPromoted(appComponent.serverConfig.promotedCategories, result.items)
        categorySetObservers.propagate(categories)
    }

    /**
     * Example: promoted "b,a" with items [c, a, b, d] groups into non-promoted [c, d] and promoted
     * [a, b]. Non-promoted items are appended, giving [c, d]. Promoted ids are then walked in
     * reverse, each inserted at index 0, giving [b, a, c, d]. So promoted items lead, in the
     * config order.
     */
    fun sortCategoriesByPromoted(promoted: String, result: List<CategoryItem>): List<CategoryItem> {
        val promotedCategories = promoted.split(",")
        return if (promotedCategories.isNotEmpty()) {
            val map = LinkedHashMap<Boolean, MutableList<CategoryItem>>()
            val list = mutableListOf<CategoryItem>()
            result.forEach {
                val key = promotedCategories.contains(it.id)
                val value = map[key] ?: mutableListOf<CategoryItem>().also { map[key] = it }
                value.add(it)
            }
            map.forEach { (isPromoted, items) ->
                if (isPromoted) {
                    // Ids in the config with no matching item are skipped.
                    promotedCategories.reversed().forEach { categoryId ->
                        items.find { it.id == categoryId }?.let { list.add(0, it) }
                    }
                } else {
                    list.addAll(items)
                }
            }
            list
        } else {
            result
        }
    }

    fun changeCurrentCategory(categoryId: String) {
        // Selecting a category while in Favourites falls back to New; Top is kept.
        if (currentListMode == ListMode.Favourites) {
            currentListMode = ListMode.New
        }
        // An unknown id leaves currentCategory null, so the broadcast list is empty.
        currentCategory = categories.find { it.id == categoryId }
        notifyObservers()
    }

    private fun notifyObservers() {
        categoryChangeObservers.propagate(getCurrentCategoryContent())
    }


    fun getCategoryContent(categoryId: String): CategoryContent? {
        return categoryContent[categoryId]
    }

    fun setCategoryResult(categoryId: String, content: CategoryContent) {
        categoryContent[categoryId] = content
    }

    fun changeListMode(newMode: ListMode) {
        currentListMode = newMode
        notifyObservers()
    }

    /**
     * Returns empty when there is no current category or its content is not cached yet. Even
     * Favourites mode needs that cached content, although favourites come from the database. The
     * trailing elvis covers a null listaNew or listaLike.
     */
    fun getCurrentCategoryContent(): List<String> {
        val content = currentCategory?.let { categoryContent[it.id] }
        return if (content != null) {
            when (currentListMode) {
                ListMode.New -> content.listaNew
                ListMode.Top -> content.listaLike
                ListMode.Favourites -> getFavouriteWallpapers()
            }
        } else {
            listOf()
        } ?: listOf()
    }

    /**
     * Reads every FavouriteWallpaper row through ActiveAndroid and returns each row's info.
     */
    private fun getFavouriteWallpapers(): List<String> {
        val query = Select()
                .from(FavouriteWallpaper::class.java)
        val favourites = query
                .execute<FavouriteWallpaper>()
        return favourites.map { it.info!! }
    }

    /**
     * Example: "a,x" where only a is known gives [(a, name of a), (x, null)].
     */
    fun getCategoriesFor(categoryIds: String): List<Pair<String, String?>> {
        return categoryIds.split(",").map { it to categoryNames[it] }
    }

    /**
     * Only broadcasts the id; the current category changes only if a subscriber then calls
     * changeCurrentCategory.
     */
    fun requestCategoryChange(id: String) {
        categoryChangeRequestObserver.propagate(id)
    }

    /**
     * Sends no notification, so subscribers keep the last list until the next change.
     */
    fun clearCurrent() {
        currentCategory = null
    }

}
