// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.logic

import android.os.Bundle
import com.wppiotrek.operators.values.ValueHolder
import java.io.Serializable

/** Value holders whose serializable values go into the saved state and come back after recreation. */
class RestoredValues {
    private val holders = mutableMapOf<String, ValueHolder<*>>()
    private var savedState: Bundle? = null

    fun restoreFrom(savedState: Bundle?) {
        this.savedState = savedState
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T> create(key: String, default: T?): ValueHolder<T> {
        val state = savedState
        val value = if (state != null && state.containsKey(key)) state.getSerializable(key) as T else default
        return ValueHolder<T>(value).also { holders[key] = it }
    }

    fun saveTo(outState: Bundle) {
        holders.forEach { (key, holder) -> (holder.value as? Serializable)?.let { outState.putSerializable(key, it) } }
    }
}
