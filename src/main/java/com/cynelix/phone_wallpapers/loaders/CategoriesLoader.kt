package com.cynelix.phone_wallpapers.loaders

import com.cynelix.core.CategoriesRequestLoader
import com.cynelix.core.dagger.getAppComponent
import com.wppiotrek.operators.actions.Action

/**
 * Hands the categories read from the app's raw resources to the provider.
 */
class CategoriesLoader : Action {
    override fun execute() {
        getAppComponent().categoriesProvider.setCategories(CategoriesRequestLoader().getCategories())
    }
}
