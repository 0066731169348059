// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.operators.fillers

import android.view.View
import com.wppiotrek.operators.fillers.ViewFiller

/** Fills the same view with each of the creators' fillers, in order. */
class MultiViewFillerCreator<P, V : View>(private vararg val creators: ViewFillerCreator<P, V>) : ViewFillerCreator<P, V> {
    override fun createViewFiller(view: V): ViewFiller<P> {
        val fillers = creators.map { it.createViewFiller(view) }
        return ViewFiller { value -> fillers.forEach { it.fillValue(value) } }
    }
}
