package com.cynelix.core.models

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class ServerConfigRulesTest {
    private fun config(json: String) = Gson().fromJson("{$json}", ServerConfig::class.java)

    @Test
    fun downloadAvailable() {
        // An absent guzik_pobierz or "TAK" allows download; "nie" and an empty value turn it off.
        assertEquals(listOf(true, true, false, false),
            listOf("", "\"guzik_pobierz\":\"TAK\"", "\"guzik_pobierz\":\"nie\"", "\"guzik_pobierz\":\"\"")
                .map { config(it).isDownloadAvailable() })
    }

    @Test
    fun fullAdOnPageChanges() {
        // Only a plain number parses; text around it or an empty value gives 0.
        assertEquals(listOf(5, 0, 0), listOf("5", "co 5", "").map { config("\"reklama_full_ilosc\":\"$it\"").fullAdOnPageChanges })
    }
}
