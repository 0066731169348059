// Replacement of the maker's operators library, written from this app's callers.
package com.wppiotrek.operators.values

import com.wppiotrek.operators.actions.ParametrizedAction

fun <T> ValueHolder<T>.set(): ParametrizedAction<T> = ParametrizedAction { value = it }

@JvmName("setAction")
fun <T> set(holder: ValueHolder<T>): ParametrizedAction<T> = holder.set()
