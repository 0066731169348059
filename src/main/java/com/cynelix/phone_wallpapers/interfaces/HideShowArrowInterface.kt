package com.cynelix.phone_wallpapers.interfaces

/**
 * The pager's previous and next arrows.
 */
interface HideShowArrowInterface {
    fun showArrows()

    fun hideArrows()
}
