// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.actions

import com.wppiotrek.android.modern.logic.ActionProvider
import com.wppiotrek.operators.actions.ParametrizedAction

/** Starts the caller made from each value under the request code; its result goes to the onResult action. */
class ActionCallerCreatorImpl<P, R>(
    private val actionProvider: ActionProvider,
    private val callerFactory: (P) -> ActionCaller<R>,
    private val requestCode: Int,
) {
    fun onResult(action: ParametrizedAction<R>): ParametrizedAction<P> = ParametrizedAction { value ->
        val caller = callerFactory(value)
        actionProvider.activityResultManager.register(requestCode) { resultCode, data ->
            action.execute(caller.getResult(resultCode, data))
        }
        caller.call(actionProvider.activity, requestCode)
    }
}
