// Replacement of the maker's network library, written from this app's callers.
package pl.wppiotrek.network.dagger

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import pl.wppiotrek.network.retrofit.HttpClientProvider
import pl.wppiotrek.network.retrofit.RetrofitBuilder

/** [logBodies] raises the logging interceptors from request lines to whole requests and responses. */
class NetworkModule(private val baseUrl: String, private val logBodies: Boolean, private val timeoutMs: Long) {
    fun emptyInterceptors(): Set<Interceptor> = emptySet()

    fun emptyNetworkInterceptors(): Set<Interceptor> = emptySet()

    fun getHttpClient(networkInterceptors: Set<Interceptor>, interceptors: Set<Interceptor>): HttpClientProvider {
        if (logBodies) networkInterceptors.filterIsInstance<HttpLoggingInterceptor>().forEach { it.level = HttpLoggingInterceptor.Level.BODY }
        val builder = OkHttpClient.Builder()
            .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
        networkInterceptors.forEach { builder.addNetworkInterceptor(it) }
        interceptors.forEach { builder.addInterceptor(it) }
        return HttpClientProvider(builder.build())
    }

    fun getRetrofitBuilder(client: HttpClientProvider): RetrofitBuilder = RetrofitBuilder(baseUrl, client)
}
