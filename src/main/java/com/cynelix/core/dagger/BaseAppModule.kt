/*
 * Gathers six modules through includes so one module can stand for the app's whole graph; the
 * abstract class has an empty body and adds no bindings of its own.
 */
package com.cynelix.core.dagger

import com.wppiotrek.android.dagger.DeviceConfigModule
import com.wppiotrek.wallpaper_support.dagger.AdsConfigModule
import com.wppiotrek.wallpaper_support.dagger.FileManagerModule
import dagger.Module
import pl.wppiotrek.network.dagger.NetworkLoggingModule
import pl.wppiotrek.network.dagger.NetworkModule

/**
 * The modules AppComponent is built from, as DaggerAppComponent wires them.
 */
@Module(includes = [AppModule::class, DeviceConfigModule::class, AdsConfigModule::class,
    NetworkModule::class, NetworkLoggingModule::class, FileManagerModule::class])
abstract class BaseAppModule
