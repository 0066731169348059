/*
 * One GET endpoint with a per-call URL, offered as a Retrofit Call, an RxJava Observable, or a
 * direct ServerConfig result.
 */
package com.cynelix.core.queries.server

import com.cynelix.core.models.ServerConfig
import io.reactivex.rxjava3.core.Observable
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface ServerConfigService {
    @GET
    fun getServers(@Url url: String): Call<ServerConfig>

    @GET
    fun getServersRx(@Url url: String): Observable<ServerConfig>

    @GET
    fun getServersSync(@Url url: String): ServerConfig
}
