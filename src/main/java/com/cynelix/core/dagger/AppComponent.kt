/*
 * Singleton-scoped Dagger component that exposes the app's shared objects to code that reads them
 * directly instead of through injection. These include networking builders, the file manager,
 * server config, category state, counters and event buses. It also extends device,
 * application-controller and ads config components, so it must provide their members too.
 * Instances are made through the nested Builder, which takes the Application plus the network and
 * file modules.
 */
package com.cynelix.core.dagger

import android.app.Application
import android.content.Context
import com.wppiotrek.android.dagger.BaseApplicationController
import com.wppiotrek.android.dagger.DeviceConfigComponent
import com.wppiotrek.android.helpers.actions.SharedPreferencesCounter
import com.wppiotrek.operators.modernEventBus.EventBus
import com.wppiotrek.wallpaper_support.dagger.AdsConfigComponent
import com.wppiotrek.wallpaper_support.dagger.FileManagerModule
import com.wppiotrek.wallpaper_support.files.FileManager
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named
import javax.inject.Singleton
import pl.wppiotrek.network.dagger.NetworkModule
import pl.wppiotrek.network.retrofit.HttpClientProvider
import pl.wppiotrek.network.retrofit.RetrofitBuilder

@Singleton
@Component(modules = [BaseAppModule::class])
interface AppComponent : DeviceConfigComponent, BaseApplicationController, AdsConfigComponent {

    val retrofitBuilder: RetrofitBuilder

    val okHttpBuilder: HttpClientProvider

    val context: Context

    val fileManager: FileManager

    val serverConfig: ServerConfigProvider

    val categoriesProvider: CategoriesProvider

    /**
     * The Named strings here must match the qualifiers on the providing methods exactly, or Dagger
     * cannot build the graph.
     */
    @get:Named("Language")
    val language: String

    @get:Named("ENTER_COUNTER")
    val enterCounter: SharedPreferencesCounter

    @get:Named("EXIT_COUNTER")
    val exitCounter: SharedPreferencesCounter

    /**
     * The generated build throws IllegalStateException if application was not set, and likewise
     * for a module that has no no-argument constructor; BaseAppContext sets all three.
     */
    @Component.Builder
    interface Builder {
        fun build(): AppComponent

        @BindsInstance
        fun application(application: Application): Builder

        fun netModule(networkModule: NetworkModule): Builder

        fun fileModule(fileManagerModule: FileManagerModule): Builder
    }

    val menuObserver: EventBus<Boolean>

    val internetListener: EventBus<Unit>

}
