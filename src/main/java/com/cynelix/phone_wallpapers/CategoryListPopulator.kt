/*
 * Builds the category RecyclerView from a list. Each row shows the name and the category image,
 * sends its id to the provider's change-request observer on click, and marks the selected category
 * on the name view. Every call installs a new layout manager and adapter, so a repeated list
 * replaces the rows instead of adding to them, and setupListMode runs afterwards.
 */
package com.cynelix.phone_wallpapers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynelix.core.models.CategoryItem
import com.wppiotrek.android.operators.fillers.MultiViewFillerCreator
import com.wppiotrek.operators.actions.ParametrizedAction
import com.wppiotrek.operators.actions.asAction

internal class CategoryListPopulator(private val fragment: CategoryListFragment) : ParametrizedAction<List<CategoryItem>> {
    override fun execute(categories: List<CategoryItem>) {
        val categoryHolderFiller = MultiViewFillerCreator(
                text(R.id.tvName, CategoryItem::nazwa),
                fragment.getImageFiller(),
                click(R.id.viewCategory, fragment.categoriesProvider.categoryChangeRequestObserver.asAction(CategoryItem::id)),
                fragment.setBackground(R.id.tvName)
        )

        val adapter = CategoryListAdapter(R.layout.category_item, categoryHolderFiller)

        fragment.getView<RecyclerView>(R.id.recyclerViewCategories).run {
            layoutManager = LinearLayoutManager(fragment.requireContext())
            this.adapter = adapter
        }

        adapter.addItems(categories)
        fragment.setupListMode.execute()
    }

}
