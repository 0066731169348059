/*
 * Loads the category list from a bundled raw JSON resource and parses it with Gson into
 * Categories. readFile prefers a language-specific resource, such as "categories_pl" for language
 * "pl", and falls back to "categories". If neither exists, it yields an empty string.
 */
package com.cynelix.core

import android.content.Context
import com.cynelix.core.dagger.appComponent
import com.cynelix.core.models.Categories
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

class CategoriesRequestLoader {
    fun getCategories(): Categories {
        val category = readFile(appComponent.context)
        return Gson().fromJson(category, Categories::class.java)
    }

    private fun readFile(context: Context): String {
        var inputStream = getInputStream(context, "categories_" + appComponent.language)

        if (inputStream == null) {
            inputStream = getInputStream(context, "categories")
        }

        if (inputStream != null) {
            return readTextFile(inputStream)
        }

        return ""
    }

    /**
     * getIdentifier returns 0 for an unknown name and openRawResource(0) throws, so a missing
     * resource becomes null here.
     */
    private fun getInputStream(context: Context, file: String): InputStream? = try {
        context.resources.openRawResource(context.resources.getIdentifier(file, "raw", context.packageName))
    } catch (e: Exception) {
        null
    }

    private fun readTextFile(inputStream: InputStream): String {
        val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
        // The finally closes the reader, and with it the underlying stream, even when reading
        // throws.
        try {
            return reader.readText()
        } finally {
            reader.close()
        }
    }
}
