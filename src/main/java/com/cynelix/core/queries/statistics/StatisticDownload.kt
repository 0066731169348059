/*
 * Download statistic: hands wallpaperId and its URL template to StaticticParam.
 */
package com.cynelix.core.queries.statistics

data class StatisticDownload(val wallpaperId: String) :
    StaticticParam(wallpaperId,
        "http://stats.example/android/vote.php?id=[WALLPAPER_ID]&app_id=1&gid=[GUID]&pobrana=tak")
