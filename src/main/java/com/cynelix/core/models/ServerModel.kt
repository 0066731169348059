/*
 * Holds a server configuration that Gson fills from JSON using the listed keys, and builds
 * per-wallpaper addresses from its template strings.
 */
package com.cynelix.core.models

import com.google.gson.annotations.SerializedName

data class ServerModel(
    @SerializedName("adres") val adres: String,
    @SerializedName("img_duze") val imgDuze: String,
    @SerializedName("img_lista") val imgLista: String,
    @SerializedName("img_pobierz") val imgPobierz: String,
    @SerializedName("img_share") val imgShare: String,
    @SerializedName("img_ustaw_na_ekranie") val imgUstawNaEkranie: String,
    @SerializedName("lista") val lista: String,
    @SerializedName("lista_kat") val listaKat: String,
    @SerializedName("ping+") val ping: Int?,
    @SerializedName("pring<") val pring: Int?,
    @SerializedName("server_status") val serverStatus: String) {

    /**
     * Replaces every "[ID]" in the template with the wallpaper id, so "a/[ID]/b" with id 42
     * becomes "a/42/b". A template without "[ID]" comes back unchanged.
     */
    fun getWallpaperDownload(wallpaperId: Int): String {
        return imgPobierz.replace("[ID]", wallpaperId.toString())
    }

    /**
     * Does the same substitution on the share template.
     */
    fun getWallpaperShare(wallpaperId: Int): String {
        return imgShare.replace("[ID]", wallpaperId.toString())
    }

    /**
     * Does the same substitution on the set-on-screen template.
     */
    fun getWallpaperSet(wallpaperId: Int): String {
        return imgUstawNaEkranie.replace("[ID]", wallpaperId.toString())
    }

}
