/*
 * Retrofit service with one GET; the caller passes the full address each time.
 */
package com.cynelix.core.queries.appad

import com.cynelix.core.models.AppAdResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface AppAdRepository {
    @GET
    fun getAdApp(@Url url: String): Call<List<AppAdResponse>>
}
