package com.cynelix.phone_wallpapers.interfaces

import com.wppiotrek.operators.actions.ParametrizedAction
import com.wppiotrek.wallpaper_support.actions.ActionValues

/**
 * Where a wallpaper's download, share and set options are sent.
 */
interface OptionActionProvider {
    fun processOptionAction(): ParametrizedAction<ActionValues>
}
