// Replacement of the maker's operators library, written from this app's callers.
package com.wppiotrek.operators.creators

fun interface ParametrizedCreator<out R, in P> {
    fun create(param: P): R
}
