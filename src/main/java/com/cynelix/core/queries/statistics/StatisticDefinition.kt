/*
 * Sends a statistics hit. The query turns a StaticticParam into a URL through getUrl and expects
 * no body, hence the Void result type. sendStatistics is a shortcut that builds and runs the
 * operation in one step, with no response or progress handler.
 */
package com.cynelix.core.queries.statistics

import com.cynelix.core.queries.WallpapersBaseQuery
import com.wppiotrek.operators.callbacks.ActionCallback
import com.wppiotrek.operators.creators.ParametrizedCreator
import pl.wppiotrek.network.NetworkFailure
import pl.wppiotrek.network.ServerQuery
import pl.wppiotrek.network.experimental.QueryDefinition
import pl.wppiotrek.network.experimental.builder.OperationBuilderImpl
import retrofit2.Call

class StatisticDefinition(callback: ActionCallback<Void, NetworkFailure?>) :
    WallpapersBaseQuery<StaticticParam, Void, StatisticsService>(
        StatisticsService::class.java, callback
    ) {
    override fun getServiceCall(service: StatisticsService, param: StaticticParam): Call<Void> = service.onSendStatistics(param.getUrl())

    companion object {
        fun getDefinition(): QueryDefinition<StaticticParam, StatisticsService, Void> {
            return QueryDefinition(ParametrizedCreator<ServerQuery<StaticticParam, Void, StatisticsService>, ActionCallback<Void, NetworkFailure?>> { callback -> StatisticDefinition(callback) })
        }

        // Response and progress are skipped, so nothing reports success or NetworkFailure back; a
        // new operation is built on every call.
        fun sendStatistics(param: StaticticParam) {
            OperationBuilderImpl().forQuery(getDefinition())
                .skipResponse()
                .skipProgress()
                .build()
                .execute(param)
        }
    }
}
