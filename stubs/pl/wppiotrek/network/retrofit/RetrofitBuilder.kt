// Replacement of the maker's network library, written from this app's callers.
package pl.wppiotrek.network.retrofit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Retrofit on the base URL and client, reading JSON with Gson. */
class RetrofitBuilder(baseUrl: String, client: HttpClientProvider) {
    private val retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client.httpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun <S> create(serviceClass: Class<S>): S = retrofit.create(serviceClass)
}
