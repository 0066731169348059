/*
 * Fetches a ServerConfig from a URL the caller passes as the query's String parameter, using the
 * plain Call form of ServerConfigService. Unlike the other queries here, it reads nothing from
 * appComponent.
 */
package com.cynelix.core.queries.server

import com.cynelix.core.models.ServerConfig
import com.cynelix.core.queries.WallpapersBaseQuery
import com.wppiotrek.operators.callbacks.ActionCallback
import com.wppiotrek.operators.creators.ParametrizedCreator
import pl.wppiotrek.network.NetworkFailure
import pl.wppiotrek.network.ServerQuery
import pl.wppiotrek.network.experimental.QueryDefinition
import retrofit2.Call

class ServerConfigDefinition(callback: ActionCallback<ServerConfig, NetworkFailure?>) :
    WallpapersBaseQuery<String, ServerConfig, ServerConfigService>(ServerConfigService::class.java, callback) {
    override fun getServiceCall(service: ServerConfigService, alternativePath: String): Call<ServerConfig> =
        service.getServers(alternativePath)

    companion object {
        fun getDefinition(): QueryDefinition<String, ServerConfigService, ServerConfig> {
            return QueryDefinition(ParametrizedCreator<ServerQuery<String, ServerConfig, ServerConfigService>, ActionCallback<ServerConfig, NetworkFailure?>> { callback -> ServerConfigDefinition(callback) })
        }
    }
}
