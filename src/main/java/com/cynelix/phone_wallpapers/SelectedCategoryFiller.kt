/*
 * Highlights the row whose id matches the provider's current category with the selected background
 * and white text, and gives every other row a transparent background and dark text. Colours change
 * only when the view is a TextView, and when no category is current, no row is highlighted.
 */
package com.cynelix.phone_wallpapers

import android.view.View
import android.widget.TextView
import com.cynelix.core.models.CategoryItem
import com.wppiotrek.operators.fillers.ViewFiller

internal class SelectedCategoryFiller(private val fragment: CategoryListFragment, private val view: View) : ViewFiller<CategoryItem> {
    override fun fillValue(param: CategoryItem) {
        val textView = view as? TextView
        if(param.id == fragment.categoriesProvider.currentCategory?.id) {
            view.setBackgroundResource(R.drawable.category_name_background_selected)
            textView?.setTextColor(fragment.requireContext().getResColor(android.R.color.white))
        } else {
            view.setBackgroundResource(android.R.color.transparent)
            textView?.setTextColor(fragment.requireContext().getResColor(R.color.categoryIconDark))
        }
    }
}
