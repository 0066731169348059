package com.cynelix.core.queries.statistics

import com.cynelix.core.dagger.appComponent

/**
 * A statistic's vote URL: urlTemplate with [WALLPAPER_ID] and [GUID] filled in.
 */
open class StaticticParam(private val wallpaperId: String, private val urlTemplate: String) {

    /**
     * The app id is read on each call.
     */
    fun getUrl(): String = urlTemplate
        .replace("[WALLPAPER_ID]", wallpaperId)
        .replace("[GUID]", appComponent.uniqueAppId)

    companion object {
        /**
         * The lubi value: "tak" when a favourite is added, "nie" when it is removed.
         */
        fun getStatus(added: Boolean): String = if (added) "tak" else "nie"
    }
}
