/*
 * Set statistic: hands wallpaperId and a fixed URL template to StaticticParam.
 */
package com.cynelix.core.queries.statistics

data class StatisticSet(val wallpaperId: String) :
    StaticticParam(wallpaperId,
        "http://stats.example/android/vote.php?id=[WALLPAPER_ID]&app_id=1&gid=[GUID]&napulpit=tak")
