package com.cynelix.core

import android.content.Context

/**
 * The system navigation bar's height in pixels, or 0 when the system defines none.
 */
fun Context.getNavigationBarHeight(): Int {
    val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
}
