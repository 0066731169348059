package com.cynelix.core.models

/**
 * Which list of the current category is shown: newest, most liked, or the saved favourites.
 */
enum class ListMode {
    New, Top, Favourites
}
