// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.dagger

import android.content.Context
import com.wppiotrek.android.DeviceConfig
import dagger.Module
import dagger.Provides
import java.util.Locale
import java.util.UUID
import javax.inject.Singleton

@Module
class DeviceConfigModule {

    @Singleton
    @Provides
    fun getDeviceConfigProvider(context: Context): DeviceConfig = DeviceConfig(context)

    @Provides
    fun getDeviceLanguage(): String = Locale.getDefault().language

    /** Generated on the first call and kept in SharedPreferences, so it stays the same for this installation. */
    @Singleton
    @Provides
    fun getUniqueAppId(context: Context): String {
        val preferences = context.getSharedPreferences("DeviceConfig", Context.MODE_PRIVATE)
        return preferences.getString(UNIQUE_APP_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(UNIQUE_APP_ID, it).apply() }
    }

    private companion object {
        const val UNIQUE_APP_ID = "UNIQUE_APP_ID"
    }
}
