package com.cynelix.core.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

/**
 * A saved favourite. info keeps the whole "<wallpaperId>#<categories>" argument, which the
 * Favourites list mode shows again.
 */
@Table(name = "FavouriteWallpaper")
class FavouriteWallpaper : Model() {
    @Column(name = "Wallpaper")
    var wallpaperId: String? = null

    @Column(name = "Info")
    var info: String? = null
}
