package com.cynelix.phone_wallpapers.interfaces

import com.wppiotrek.operators.actions.Action

/**
 * Opens and closes the category panel.
 */
interface CategoriesVisibilityProvider {
    fun showCategories(): Action

    fun hideCategories(): Action
}
