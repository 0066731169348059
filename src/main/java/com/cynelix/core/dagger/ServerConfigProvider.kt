/*
 * Keeps the app's ad settings and image-server choice in memory, starting from built-in defaults
 * until setConfig copies a ServerConfig in. The active server begins as the shared defaultServer,
 * changes through setBestServer, and returns to the default in registerFailure after repeated load
 * failures, which also starts a PingLoader given this provider. exitAddress fills its template
 * from appComponent on every read.
 */
package com.cynelix.core.dagger

import com.cynelix.core.models.AdsConfig
import com.cynelix.core.models.ServerConfig
import com.cynelix.core.models.ServerModel
import com.cynelix.core.ping.PingLoader
import com.wppiotrek.operators.callbacks.ResponseCallback

class ServerConfigProvider {
    /**
     * Placeholder until setConfig runs: every string is empty and every number is 0, so
     * fullAdOnPageChanges reads 0 because an empty string fails to parse.
     */
    var ads: AdsConfig = object : AdsConfig {
        override val reklamaFullIlosc: String = ""
        override val reklamaFullUstaw: String = ""
        override val reklamaFullListaLoadingMs: Int = 0
        override val reklamaFullUstawLoadingMs: Int = 0
        override val reklamaFullPobierz: String = ""
        override val reklamaPodglad: String = ""
        override val reklamaFullOpcjaPrzerwaSekund: Int = 0
        override val reklamaFullOpcjaPokaz: String = ""
        override val reklamaFullShare: String = ""
    }
        private set
    private var exitAddressTemplate = "http://images.example/android/wyjdz2.php?gid=[GID]&licz=[LICZ]&jezyk=[JEZYK]"
    /**
     * Built on each read, so it follows the current template and appComponent values; with a
     * counter of 3, [LICZ] becomes 3.
     */
    val exitAddress: String
        get() {
            val counter = appComponent.exitCounter.counter
            val language = appComponent.language
            val uniqueAppId = appComponent.uniqueAppId
            return exitAddressTemplate
                    .replace("[GID]", uniqueAppId)
                    .replace("[LICZ]", counter.toString())
                    .replace("[JEZYK]", language)
        }

    var infoShare = "https://play.google.com/store/apps/details?id=YOUR_APP_ID"
        private set
    var serverPings: MutableMap<String, Pair<String, Long>> = LinkedHashMap()
    /**
     * Taken from defaultServer once, when the instance is created; a later reassignment of
     * defaultServer does not move it.
     */
    var currentServer = defaultServer
        private set
    var servers : List<ServerModel> = emptyList()
        private set
    var isDownloadAvailable = true
    var promotedCategories = ""
    /**
     * Failure counts keyed by wallpaper URL; only their total is checked.
     */
    private val failureCounter = mutableMapOf<String, Int>()

    /**
     * Replaces every setting except currentServer and serverPings; defaultServer is in the
     * companion object, so the new default is shared by all instances.
     */
    fun setConfig(config: ServerConfig) {
        ads = config as AdsConfig
        exitAddressTemplate = config.adresWyjdz
        infoShare = config.infoShare
        defaultServer = config.defaultServer
        promotedCategories = config.promowaneKategorie
        servers = config.servers
        isDownloadAvailable = config.isDownloadAvailable()
    }

    /**
     * A null argument leaves currentServer unchanged.
     */
    fun setBestServer(serverModel: ServerModel?) {
        if (serverModel != null) {
            currentServer = serverModel
        }
    }

    // After more than three failed loads in total, fall back to the default server and ping for a better one.
    fun registerFailure(wallpaperUrl: String) {
        failureCounter[wallpaperUrl] = (failureCounter[wallpaperUrl] ?: 0) + 1
        // Counts are summed over all URLs. For example, two failures on one URL and two on another
        // give 4, which passes 3. The counts then start again from zero.
        if (3 < failureCounter.values.sum()) {
            failureCounter.clear()
            currentServer = defaultServer
            // The callback does nothing, so this method neither waits for nor reacts to the
            // result.
            PingLoader().load(ResponseCallback { }, this)
        }
    }

    companion object {
        var defaultServer = ServerModel(
                adres = "images.example",
                imgDuze = "http://images.example/jpeg/1080/[ID].jpg",
                imgLista = "http://images.example/jpeg/320/[ID].jpg",
                imgPobierz = "http://images.example/jpeg/max/[ID].jpg",
                imgShare = "http://images.example/jpeg/max/[ID].jpg",
                imgUstawNaEkranie = "http://images.example/jpeg/max/[ID].jpg",
                lista = "http://images.example/android/lista-tapety-[ID_KAT].html",
                listaKat = "http://images.example/android/lista-kategorie-[JEZYK].html",
                ping = 0,
                pring = 0,
                serverStatus = "http://images.example/status.txt")
    }
}
