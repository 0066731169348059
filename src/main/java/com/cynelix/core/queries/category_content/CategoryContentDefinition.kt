/*
 * Loads the content of one category, taking the category id as the query's String parameter and
 * reporting CategoryContent or a NetworkFailure to the callback. getDefinition hands out a creator
 * that builds a fresh query for each callback it receives.
 */
package com.cynelix.core.queries.category_content

import com.cynelix.core.dagger.appComponent
import com.cynelix.core.models.CategoryContent
import com.cynelix.core.queries.WallpapersBaseQuery
import com.cynelix.core.queries.server.CategoriesService
import com.wppiotrek.operators.callbacks.ActionCallback
import com.wppiotrek.operators.creators.ParametrizedCreator
import pl.wppiotrek.network.NetworkFailure
import pl.wppiotrek.network.ServerQuery
import pl.wppiotrek.network.experimental.QueryDefinition
import retrofit2.Call

class CategoryContentDefinition(callback: ActionCallback<CategoryContent, NetworkFailure?>) :
    WallpapersBaseQuery<String, CategoryContent, CategoriesService>(
        CategoriesService::class.java, callback
    ) {

    /**
     * The lista template is read from appComponent at call time, and every "[ID_KAT]" in it is
     * replaced, so "c/[ID_KAT]" with id "12" becomes "c/12".
     */
    override fun getServiceCall(service: CategoriesService, categoryId: String): Call<CategoryContent> =
        service.getCategoryContent(appComponent.serverConfig.currentServer.lista.replace("[ID_KAT]", categoryId))

    companion object {
        fun getDefinition(): QueryDefinition<String, CategoriesService, CategoryContent> {
            return QueryDefinition(ParametrizedCreator<ServerQuery<String, CategoryContent, CategoriesService>, ActionCallback<CategoryContent, NetworkFailure?>> { callback -> CategoryContentDefinition(callback) })
        }
    }
}
