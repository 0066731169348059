package com.cynelix.phone_wallpapers

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts page changes for the fullscreen ad shown every few pages.
 */
object AdsCounter {
    val counter = AtomicInteger()

    val toastContent: String
        get() = "AdsCounter: ${counter.get()}"
}
