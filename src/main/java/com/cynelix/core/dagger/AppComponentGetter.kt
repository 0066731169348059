package com.cynelix.core.dagger

import com.wppiotrek.android.dagger.DaggerProvider

/**
 * The component BaseAppContext handed to DaggerProvider, the same one the appComponent property
 * gives.
 */
fun getAppComponent(): AppComponent = DaggerProvider.getComponent<AppComponent>()
