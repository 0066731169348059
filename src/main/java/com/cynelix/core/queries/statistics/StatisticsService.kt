package com.cynelix.core.queries.statistics

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface StatisticsService {
    /**
     * The answer's body is not read.
     */
    @GET
    fun onSendStatistics(@Url url: String): Call<Void>
}
