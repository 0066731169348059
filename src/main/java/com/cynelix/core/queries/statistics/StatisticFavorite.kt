/*
 * Favorite statistic whose URL template ends with the value getStatus returns for added.
 */
package com.cynelix.core.queries.statistics

data class StatisticFavorite(val wallpaperId: String, val added: Boolean) :
    StaticticParam(wallpaperId,
        "http://stats.example/android/vote.php?id=[WALLPAPER_ID]&app_id=1&gid=[GUID]&lubi=" + getStatus(
            added
        ))
