// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android

import android.content.Context

/** The device the app runs on, seen through the application context. */
class DeviceConfig(val context: Context)
