package com.cynelix.phone_wallpapers

import android.view.View
import com.getbase.floatingactionbutton.FloatingActionButton
import com.getbase.floatingactionbutton.FloatingActionsMenu
import com.wppiotrek.operators.actions.Action

/**
 * The marked look: a favourite, or the hint after an operation.
 */
fun FloatingActionButton.setAlternative() {
    setColorNormalResId(android.R.color.holo_orange_dark)
}

fun FloatingActionButton.setDefault() {
    setColorNormalResId(R.color.categoryIconDark)
}

/**
 * Runs each time before the menu expands: the menu's main button runs it while the menu is
 * collapsed, then toggles the menu as before. The action is kept in a tag of the menu.
 */
var FloatingActionsMenu.beforeExpandAction: Action?
    get() = getTag(com.getbase.floatingactionbutton.R.id.fab_expand_menu_button) as Action?
    set(action) {
        setTag(com.getbase.floatingactionbutton.R.id.fab_expand_menu_button, action)
        findViewById<View>(com.getbase.floatingactionbutton.R.id.fab_expand_menu_button).setOnClickListener {
            if (!isExpanded) beforeExpandAction?.execute()
            toggle()
        }
    }
