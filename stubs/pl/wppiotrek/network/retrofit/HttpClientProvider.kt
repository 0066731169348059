// Replacement of the maker's network library, written from this app's callers.
package pl.wppiotrek.network.retrofit

import okhttp3.OkHttpClient

class HttpClientProvider(val httpClient: OkHttpClient)
