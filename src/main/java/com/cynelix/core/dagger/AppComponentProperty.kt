package com.cynelix.core.dagger

import com.wppiotrek.android.dagger.DaggerProvider

/**
 * The component BaseAppContext handed to DaggerProvider. getAppComponent() lives in another file,
 * because both would compile to the same JVM name in one file.
 */
val appComponent: AppComponent
    get() = DaggerProvider.getComponent<AppComponent>()
