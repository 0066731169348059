/*
 * Fetches a server configuration over Retrofit using Gson and the app's shared OkHttp client.
 * Callers can block on a call, get the raw Rx stream, or get a stream that never fails and wraps
 * the result in Optional. Each instance builds its own Retrofit client and its own two-thread
 * scheduler when it is created.
 */
package com.cynelix.phone_wallpapers

import com.cynelix.core.dagger.getAppComponent
import com.cynelix.core.models.ServerConfig
import com.cynelix.core.queries.server.ServerConfigService
import com.cynelix.phone_wallpapers.rx.Optional
import com.google.gson.GsonBuilder
import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.Executors
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Pobiera listę serwerów ze strony bazowej.
 */
class DownloadServerSettingUseCase {
    /**
     * Declared lazy, but the Retrofit builder below reads it during construction, so it is created
     * along with the instance.
     */
    private val gsonConverter: Converter.Factory by lazy {
        GsonConverterFactory.create(GsonBuilder().create())
    }
    private val retrofit = Retrofit.Builder()
            .addConverterFactory(gsonConverter)
            .baseUrl("http://server-config.example")
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .client(getAppComponent().okHttpBuilder.httpClient)
            .build()

    /**
     * Each instance owns a fixed pool of two threads; rxDownloadConfig subscribes on it.
     */
    val scheduler: Scheduler = Schedulers.from(Executors.newFixedThreadPool(2))

    @Throws(IOException::class)
    fun downloadSettings(param : String) : ServerConfig {
        // Runs the request on the calling thread and blocks. A null body, which Retrofit gives for
        // non-2xx responses, makes !! throw NullPointerException.
        return retrofit.create(ServerConfigService::class.java).getServers(param).execute().body()!!
    }

    fun rxDownloadSettings(param : String) : Observable<ServerConfig> {
        // Errors reach the subscriber unchanged, and the call is not assigned a scheduler here.
        return retrofit.create(ServerConfigService::class.java).getServersRx(param)
    }

    fun rxDownloadConfig(address : String) : Observable<Optional<ServerConfig?>> {
        // Any error, whether network or parsing, becomes Optional(null), so subscribers never get
        // onError and must check for an empty value.
        return rxDownloadSettings(address)
                .map { Optional<ServerConfig?>(it) }
                .subscribeOn(scheduler)
                .onErrorReturn { Optional(null)  }
    }
}
