/*
 * Gson model of one category whose four fields are all strings mapped from same-named JSON keys.
 */
package com.cynelix.core.models

import com.google.gson.annotations.SerializedName

data class CategoryItem(
        @SerializedName("id") val id: String,
        @SerializedName("ilosc") val ilosc: String,
        @SerializedName("nazwa") val nazwa: String,
        @SerializedName("szukaj") val szukaj: String)
