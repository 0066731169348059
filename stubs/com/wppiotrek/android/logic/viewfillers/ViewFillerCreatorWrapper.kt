// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.logic.viewfillers

import android.view.View
import com.wppiotrek.android.operators.fillers.ViewFillerCreator
import com.wppiotrek.operators.fillers.ViewFiller

/** Applies the creator to the child view with the id. */
class ViewFillerCreatorWrapper<P, V : View>(private val resId: Int, private val creator: ViewFillerCreator<P, V>) :
    ViewFillerCreator<P, View> {
    override fun createViewFiller(view: View): ViewFiller<P> = creator.createViewFiller(view.findViewById(resId))
}
