package com.cynelix.core.dagger

/**
 * Value type tying a category id to a drawable resource id and an optional name.
 */
data class CategoryCard(val id: String, val drawableId: Int, val name: String?)
