package com.cynelix.phone_wallpapers

import android.view.View
import com.cynelix.core.models.ListMode
import com.wppiotrek.operators.actions.Action

/**
 * Selects the button of the provider's current list mode and unselects the other two.
 */
internal fun createSetupListMode(fragment: CategoryListFragment): Action = Action {
    val currentListMode = fragment.categoriesProvider.currentListMode
    fragment.getView<View>(R.id.listModeNew).isSelected = currentListMode == ListMode.New
    fragment.getView<View>(R.id.listModeTop).isSelected = currentListMode == ListMode.Top
    fragment.getView<View>(R.id.listModeFavourites).isSelected = currentListMode == ListMode.Favourites
}
