// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.logic.actions

import android.view.View
import com.wppiotrek.android.hide
import com.wppiotrek.android.show
import com.wppiotrek.operators.actions.ParametrizedAction
import com.wppiotrek.operators.fillers.ViewProvider

/** Shows the view when the mapper gives true for the value, hides it otherwise. */
fun <T> changeVisibilityAction(provider: ViewProvider<out View>, mapper: (T) -> Boolean): ParametrizedAction<T> =
    ParametrizedAction { if (mapper(it)) provider.view.show() else provider.view.hide() }
