/*
 * Holds a server configuration that Gson builds from JSON, with each property bound to its JSON
 * key by @SerializedName. The ad-related properties override AdsConfig, so code that only knows
 * that interface can read them from this object. The class also carries a default ServerModel, the
 * full server list and two string lists, and isDownloadAvailable interprets the optional
 * guzikPobierz value.
 */
package com.cynelix.core.models

import com.google.gson.annotations.SerializedName

/**
 * The loading and pause values are Int (milliseconds and seconds by their keys), while the other
 * flags stay raw strings for callers to interpret.
 */
data class ServerConfig(
    @SerializedName("adres_wejdz")
    val adresWejdz: String,

    @SerializedName("adres_wyjdz")
    val adresWyjdz: String,

    @SerializedName("connect")
    val connect: String,

    @SerializedName("date")
    val date: String,

    @SerializedName("przekieruj")
    val przekieruj: String,

    @SerializedName("przewijanie_prawo_lewo")
    val przewijaniePrawoLewo: String,

    @SerializedName("reklama_full_ilosc")
    override val reklamaFullIlosc: String,

    @SerializedName("reklama_full_pobierz")
    override val reklamaFullPobierz: String,

    @SerializedName("reklama_full_share")
    override val reklamaFullShare: String,

    @SerializedName("reklama_full_ustaw")
    override val reklamaFullUstaw: String,

    @SerializedName("kategorie_promowane")
    val promowaneKategorie: String,

    @SerializedName("reklama_full_lista_loading_ms")
    override val reklamaFullListaLoadingMs: Int,

    @SerializedName("reklama_full_ustaw_loading_ms")
    override val reklamaFullUstawLoadingMs: Int,

    @SerializedName("reklama_full_opcja_pokaz")
    override val reklamaFullOpcjaPokaz: String,

    @SerializedName("reklama_full_opcja_przerwa_sekund")
    override val reklamaFullOpcjaPrzerwaSekund: Int,

    @SerializedName("reklama_podglad")
    override val reklamaPodglad: String,

    @SerializedName("info_share")
    val infoShare: String,

    @SerializedName("domyslny_server")
    val defaultServer: ServerModel,

    @SerializedName("servers")
    val servers: List<ServerModel>,

    @SerializedName("Lista_like")
    val listaLike: List<String>,

    @SerializedName("Lista_new")
    val listaNew: List<String>,

    @SerializedName("guzik_pobierz")
    val guzikPobierz: String?

) : AdsConfig {

    // Any value other than "tak", in any letter case, disables download; for example "TAK" gives
    // true and "nie" gives false.
    fun isDownloadAvailable(): Boolean {
        return if (guzikPobierz != null) {
            // Kotlin's lowercase() uses locale-independent rules, so the comparison does not
            // depend on the device language.
            guzikPobierz.lowercase() == "tak"
        } else {
            // A null value, such as when the key is absent from the JSON, leaves download enabled
            // by default.
            true
        }
    }
}
