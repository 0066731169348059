/*
 * Loads the category list, whose URL depends on the app language rather than on any query
 * parameter, so the Void parameter is never read. The creator from getDefinition builds one query
 * per callback, delivering Categories or a NetworkFailure.
 */
package com.cynelix.core.queries.server

import com.cynelix.core.dagger.appComponent
import com.cynelix.core.models.Categories
import com.cynelix.core.queries.WallpapersBaseQuery
import com.wppiotrek.operators.callbacks.ActionCallback
import com.wppiotrek.operators.creators.ParametrizedCreator
import pl.wppiotrek.network.NetworkFailure
import pl.wppiotrek.network.ServerQuery
import pl.wppiotrek.network.experimental.QueryDefinition
import retrofit2.Call

class CategoriesDefinition(callback: ActionCallback<Categories, NetworkFailure?>) :
    WallpapersBaseQuery<Void, Categories, CategoriesService>(CategoriesService::class.java, callback) {

    override fun getServiceCall(service: CategoriesService, param: Void?): Call<Categories> {
        // The language and the listaKat template both come from appComponent on each call, so a
        // change to either applies to the next request; every "[JEZYK]" is replaced.
        val language = appComponent.language
        return service.getCategories(
            appComponent.serverConfig.currentServer.listaKat.replace("[JEZYK]", language)
        )
    }

    companion object {
        fun getDefinition(): QueryDefinition<Void, CategoriesService, Categories> {
            return QueryDefinition(ParametrizedCreator<ServerQuery<Void, Categories, CategoriesService>, ActionCallback<Categories, NetworkFailure?>> { callback -> CategoriesDefinition(callback) })
        }
    }
}
