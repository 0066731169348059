// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.logic.viewfillers

import android.view.View
import android.widget.TextView
import com.wppiotrek.android.operators.fillers.ViewFillerCreator
import com.wppiotrek.operators.fillers.ViewFiller

object ViewFillersWrapper {
    /** Sets the text of the TextView with the id to what the extractor gives for the value. */
    fun <P> text(resId: Int, extractor: (P) -> CharSequence): ViewFillerCreator<P, View> =
        ViewFillerCreatorWrapper(resId, ViewFillerCreator<P, TextView> { textView -> ViewFiller { textView.text = extractor(it) } })
}
