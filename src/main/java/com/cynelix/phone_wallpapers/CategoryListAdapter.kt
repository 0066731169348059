/*
 * Shows category items in a recycler list and lets a text query narrow them by name, ignoring case
 * and accents. Every added item is also kept in a full copy; filtering scans that copy on a worker
 * thread, and publishResults then swaps the shown list for the matches.
 */
package com.cynelix.phone_wallpapers

import android.view.View
import android.widget.Filter
import android.widget.Filterable
import com.cynelix.core.models.CategoryItem
import com.wppiotrek.android.adapters.SingleViewRecyclerAdapter
import com.wppiotrek.android.operators.fillers.ViewFillerCreator
import java.text.Normalizer

class CategoryListAdapter<ITEM : CategoryItem>(itemLayoutId: Int, creators: ViewFillerCreator<ITEM, View>) :
    SingleViewRecyclerAdapter<ITEM>(itemLayoutId, creators), Filterable {
    /**
     * Every item ever added, apart from the shown list, so each new query filters from all items,
     * not the last result.
     */
    private var localItems: MutableList<ITEM> = mutableListOf()

    override fun <T : List<ITEM>?> addItems(items: T) {
        super.addItems(items)
        // The new items join the full list, which a filter in force leaves whole.
        items?.let { localItems.addAll(it) }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            private val regex = "\\p{InCombiningDiacriticalMarks}+".toRegex()

            // Strips diacritics so matching ignores accents
            fun String.normalize() =
                Normalizer
                    .normalize(this, Normalizer.Form.NFD)
                    .replace(regex, "")
                    .replace("ł", "l", ignoreCase = true)

            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val query = "$charSequence".normalize()
                // A blank query brings back every item.
                val filteredList: List<ITEM> = if (query.isBlank()) {
                    localItems
                } else {
                    localItems.filter { item ->
                        val category = item.nazwa.normalize()
                        // Case-insensitive substring match on normalized text, so the query "zolw"
                        // finds the name "Żółw", which normalizes to "Zolw".
                        category.contains(query, true)
                    }
                }

                val filterResults = FilterResults()
                filterResults.values = filteredList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // Only the shown list changes; localItems stays whole.
                replaceShownItems(filterResults?.values as List<ITEM>)
            }
        }
    }

    private fun replaceShownItems(list: List<ITEM>) {
        super.replaceItems(list)
    }
}
