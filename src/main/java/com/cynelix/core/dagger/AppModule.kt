/*
 * Dagger module supplying app-level bindings: the Application as Context, server config, the
 * category provider, two persisted counters, two event buses and the default actions. Every
 * binding except the language string is @Singleton, so one instance is shared per component.
 */
package com.cynelix.core.dagger

import android.app.Application
import android.content.Context
import com.wppiotrek.android.dagger.DefaultActionProvider
import com.wppiotrek.android.dagger.Store
import com.wppiotrek.android.helpers.actions.SharedPreferencesCounter
import com.wppiotrek.operators.modernEventBus.EventBus
import com.wppiotrek.operators.modernEventBus.SimpleEventBus
import dagger.Module
import dagger.Provides
import java.util.Locale
import javax.inject.Named
import javax.inject.Singleton

@Module
class AppModule {

    @Singleton
    @Provides
    fun provideContext(application: Application): Context {
        return application
    }

    @Singleton
    @Provides
    fun serverConfig(): ServerConfigProvider {
        return ServerConfigProvider()
    }

    /**
     * Unscoped, so each injection reads the current default locale, such as "en", instead of a
     * value fixed at startup.
     */
    @Provides
    @Named("Language")
    fun getLanguage(): String = Locale.getDefault().language

    @Singleton
    @Provides
    fun getCategoriesProvider() = CategoriesProvider()

    /**
     * Injection matches on the Named qualifier; the string passed to the counter is a separate
     * value.
     */
    @Singleton
    @Provides
    @Named("EXIT_COUNTER")
    fun getExitCounter(context: Context) = SharedPreferencesCounter("EXIT_COUNTERR", Store(context))

    @Singleton
    @Provides
    @Named("ENTER_COUNTER")
    fun getEnterCounter(context: Context) = SharedPreferencesCounter("ENTER_COUNTER", Store(context))

    @Singleton
    @Provides
    fun getMenuObserver(): EventBus<Boolean> = SimpleEventBus<Boolean>()

    @Singleton
    @Provides
    fun getInternetListener(): EventBus<Unit> = SimpleEventBus<Unit>()

    @Singleton
    @Provides
    fun getDefaultActions(): DefaultActionProvider = AppModuleDefaultActions()
}
