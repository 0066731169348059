// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.logic.impl

import com.wppiotrek.operators.actions.Action
import com.wppiotrek.operators.fillers.ViewFiller

/** Holds the list a pager adapter shows; onListChanged runs after each new list. */
class ListAdapter<T> : ViewFiller<List<T>> {
    var items: List<T> = emptyList()
        private set

    var onListChanged: Action? = null

    override fun fillValue(value: List<T>) {
        items = value
        onListChanged?.execute()
    }
}
