// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.logic.viewfillers

import android.view.View
import com.wppiotrek.android.hide
import com.wppiotrek.android.show
import com.wppiotrek.operators.fillers.ViewFiller
import com.wppiotrek.operators.matchers.Matcher

/** The view is shown when the matcher accepts the value, hidden otherwise. */
class VisibilityFiller<P>(private val view: View, private val matcher: Matcher<P>) : ViewFiller<P> {
    override fun fillValue(value: P) {
        if (matcher.matches(value)) view.show() else view.hide()
    }
}
