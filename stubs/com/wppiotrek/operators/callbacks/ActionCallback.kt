// Replacement of the maker's operators library, written from this app's callers.
package com.wppiotrek.operators.callbacks

/** The result of an operation, or its failure. */
interface ActionCallback<in T, in F> {
    fun onResult(result: T)

    fun onFailure(failure: F)
}
