/*
 * Describes ad settings as raw string and integer fields, with default getters that turn the
 * strings into typed values: fullAdOnPageChanges parses an integer and the four option getters
 * pass their field to AdAvailableOption.get.
 */
package com.cynelix.core.models

import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption

interface AdsConfig {
    val fullAdOnPageChanges: Int get() {
        // Any parse failure, such as an empty or non-numeric string, yields 0; "5" yields 5.
        return try {
            reklamaFullIlosc.toInt()
        } catch (e: Exception) {
            0
        }
    }
    val reklamaFullIlosc: String
    val reklamaFullUstaw: String
    val reklamaFullListaLoadingMs: Int
    val reklamaFullUstawLoadingMs: Int
    val reklamaFullPobierz: String
    val reklamaPodglad: String
    val reklamaFullOpcjaPrzerwaSekund: Int
    val reklamaFullOpcjaPokaz: String
    val reklamaFullShare: String
    val fullAdOnDownload: AdAvailableOption get() = AdAvailableOption.get(reklamaFullPobierz)
    val fullAdOnSet: AdAvailableOption get() = AdAvailableOption.get(reklamaFullUstaw)
    val fullAdOnShare: AdAvailableOption get() = AdAvailableOption.get(reklamaFullShare)
    val previewAdState: AdAvailableOption get() = AdAvailableOption.get(reklamaPodglad)
}
