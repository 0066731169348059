// Replacement of the maker's network library, written from this app's callers.
package pl.wppiotrek.network.dagger

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

class NetworkLoggingModule {
    /** Logs each request line and the response code. */
    fun getLoggingInterceptor(): Interceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)
}
