package com.cynelix.phone_wallpapers

/**
 * The host of NoInternetFragment, which retries loading.
 */
interface NoInternetInterface {
    fun tryAgain()
}
