// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.dagger

import com.wppiotrek.android.DeviceConfig

interface DeviceConfigComponent {
    val deviceConfigProvider: DeviceConfig

    val deviceLanguage: String

    val uniqueAppId: String
}
