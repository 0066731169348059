// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.modern.logic

import android.app.Activity
import com.wppiotrek.android.logic.ActivityResultManager
import kotlin.reflect.KClass

/** What an activity's actions need to start something for a result. */
interface ActionProvider {
    val activity: Activity
    val activityResultManager: ActivityResultManager
}

/** A request code for each type, the same each time that type asks. */
class ActionCodeProvider {
    private val codes = mutableMapOf<KClass<*>, Int>()

    fun getNextActionCode(type: KClass<*>): Int = codes.getOrPut(type) { codes.size + 1 }
}

class LogicHelper(override val activity: Activity, override val activityResultManager: ActivityResultManager) : ActionProvider {
    val actionProvider: ActionProvider
        get() = this

    val namedProvider = ActionCodeProvider()
}
