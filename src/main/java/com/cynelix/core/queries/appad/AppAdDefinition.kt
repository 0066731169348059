/*
 * Defines the query that fetches the list of app ads through AppAdRepository. The request argument
 * is the exit address taken from the app's server config.
 */
package com.cynelix.core.queries.appad

import com.cynelix.core.dagger.getAppComponent
import com.cynelix.core.models.AppAdResponse
import com.cynelix.core.queries.WallpapersBaseQuery
import com.wppiotrek.operators.callbacks.ActionCallback
import com.wppiotrek.operators.creators.ParametrizedCreator
import pl.wppiotrek.network.NetworkFailure
import pl.wppiotrek.network.experimental.QueryDefinition
import retrofit2.Call

class AppAdDefinition(callback: ActionCallback<List<AppAdResponse>, NetworkFailure>)
    : WallpapersBaseQuery<Void, List<AppAdResponse>, AppAdRepository>(AppAdRepository::class.java, callback) {
    companion object {
        /**
         * Wraps a creator that builds a new AppAdDefinition for each callback it receives.
         */
        fun getDefinition(): QueryDefinition<Void, AppAdRepository, List<AppAdResponse>> {
            return QueryDefinition(ParametrizedCreator({ AppAdDefinition(it) }))
        }
    }

    /**
     * Ignores param because the query input is Void. The exit address is read from the app
     * component on each call, so it follows the config current at that moment.
     */
    override fun getServiceCall(service: AppAdRepository, param: Void?): Call<List<AppAdResponse>> {
        return service.getAdApp(getAppComponent().serverConfig.exitAddress)
    }
}
