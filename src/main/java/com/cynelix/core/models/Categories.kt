/*
 * Gson model holding the category item list from JSON key items.
 */
package com.cynelix.core.models

import com.google.gson.annotations.SerializedName

data class Categories(@SerializedName("items") val items: List<CategoryItem>)
