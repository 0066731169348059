/*
 * Application entry point that sets up image loading (Fresco), the ActiveAndroid database, the
 * Dagger graph, crash reporting and push notifications in onCreate. The component comes from
 * getDaggerComponent and is registered through initDagger. Its file manager is used right after
 * that to clear files, so the graph must be registered before anything reads it. Subclasses can
 * override getDaggerComponent to supply a differently configured component.
 */
package com.cynelix.core

import android.app.Application
import com.activeandroid.ActiveAndroid
import com.facebook.drawee.backends.pipeline.Fresco
import com.cynelix.core.dagger.AppComponent
import com.cynelix.core.dagger.DaggerAppComponent
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.Crashes
import com.wppiotrek.android.dagger.DaggerProvider
import com.wppiotrek.wallpaper_support.dagger.FileManagerModule
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import pl.wppiotrek.network.dagger.NetworkModule
import pl.wppiotrek.notifications.WPNotification

open class BaseAppContext : Application() {

    override fun onCreate() {
        super.onCreate()
        Fresco.initialize(this)
        ActiveAndroid.initialize(this)
        val daggerComponent = getDaggerComponent()
        initDagger(daggerComponent)
        daggerComponent.fileManager.clearFilesOnStart()
        AppCenter.start(this, "<APPCENTER_APP_SECRET>",
                Crashes::class.java
        )
        // Registers notifications with the launcher icon, a factory for the intent opened on tap,
        // and a lambda that builds the registration URL from the push token, the device language
        // and the current hour and minute.
        WPNotification.init(this,
                R.mipmap.ic_launcher,
                {
                    WPNotification.getDefaultStartIntent(this).invoke()
                            .addFlags(0)
                },
                { "http://push.wallpapers.example/android/powiadomienia_push.php?opcja=dodaj&applicationId=11&tokenFCM=$it&jezyk=${Locale.getDefault().language}&godzina=${SimpleDateFormat("HH:mm").format(Calendar.getInstance().time)}" })

        // Undeliverable Rx errors are ignored
        RxJavaPlugins.setErrorHandler { }
    }

    /**
     * Generic so any AppComponent subtype can be passed; the component is handed to DaggerProvider
     * as the app-wide one.
     */
    fun <T : AppComponent> initDagger(component: T) {
        DaggerProvider.initComponent(component)
    }

    /**
     * Builds the default graph: the Application is bound as an instance, the file module gets the
     * "PhoneWallpapers" name, and the network base URL is the serwer1 string resource with a
     * trailing slash appended.
     */
    open fun getDaggerComponent(): AppComponent = DaggerAppComponent.builder()
            .application(this)
            .fileModule(FileManagerModule("PhoneWallpapers"))
            .netModule(NetworkModule(getString(R.string.serwer1) + "/", false, 30000L))
            .build()

}
