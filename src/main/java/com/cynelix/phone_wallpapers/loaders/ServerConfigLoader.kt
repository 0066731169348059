/*
 * Fetches the server configuration from the two addresses held in string resources and applies the
 * first reply whose connect field is "OK". execute shows progress and adds the subscription to the
 * caller's CompositeDisposable so the caller can dispose it. Results arrive on the main thread. On
 * success it sets the ad pattern and break, seeds category "0", stores the config, starts
 * categories loading and a ping, then calls onSuccess. An error, or no acceptable reply, calls
 * onFailure instead. Progress is hidden in both branches.
 */
package com.cynelix.phone_wallpapers.loaders

import com.cynelix.core.dagger.getAppComponent
import com.cynelix.core.models.CategoryContent
import com.cynelix.core.models.ServerConfig
import com.cynelix.core.ping.PingLoader
import com.cynelix.phone_wallpapers.DownloadServerSettingUseCase
import com.cynelix.phone_wallpapers.R
import com.cynelix.phone_wallpapers.rx.Optional
import com.wppiotrek.operators.actions.Action
import com.wppiotrek.operators.actions.ParametrizedAction
import com.wppiotrek.operators.callbacks.ResponseCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ServerConfigLoader(private val disposables: CompositeDisposable,
                         private val onSuccess: Action,
                         private val onFailure: Action,
                         private val progressView: ParametrizedAction<Boolean>) : ParametrizedAction<Void>{

    private val serverConfig = getAppComponent().serverConfig
    /**
     * Created lazily, so the ping loader and categories loader exist only once a config has been
     * accepted.
     */
    private val serverPing: PingLoader by lazy { PingLoader() }
    private val categoriesLoader: CategoriesLoader by lazy { CategoriesLoader() }

    private val repo = DownloadServerSettingUseCase()

    override fun execute(param: Void?) {
        progressView.execute(true)
        val serwer1 = getAppComponent().context.getString(R.string.serwer1)
        val serwer2 = getAppComponent().context.getString(R.string.serwer2)
        val list = listOf(serwer1, serwer2)

        // flatMap merges both downloads, so the first "OK" reply to arrive wins, not necessarily
        // the first address. firstOrError then drops the rest, and fails with an error if neither
        // reply passes the filter.
        disposables.add(Observable.just(list)
                .flatMap { urls -> Observable.fromIterable(urls) }
                .flatMap { url -> repo.rxDownloadConfig(url) }
                .filter { optionalConfig -> optionalConfig.value?.connect == "OK" }
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ optionalConfig: Optional<ServerConfig?> ->

                    val config = optionalConfig.value!!
                    val appComponent = getAppComponent()

                    appComponent.adsPatternProvider.changePattern(config.reklamaFullOpcjaPokaz)
                    appComponent.adsTimeProvider.changeDefaultBreak(config.reklamaFullOpcjaPrzerwaSekund)
                    // Category "0" gets its liked and new lists straight from the config, with no
                    // separate download.
                    appComponent.categoriesProvider.setCategoryResult("0",
                            CategoryContent(config.listaLike, config.listaNew))
                    // Stored before the ping, which is handed this serverConfig.
                    serverConfig.setConfig(config)
                    categoriesLoader.execute()
                    // The empty callback means the ping result is ignored here.
                    serverPing.load(ResponseCallback { }, serverConfig)

                    onSuccess.execute()
                    progressView.execute(false)
                }) { t: Throwable? ->

                    onFailure.execute()
                    progressView.execute(false)
                }
        )
    }


}
