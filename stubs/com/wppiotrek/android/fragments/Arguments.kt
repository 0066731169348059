// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A Boolean kept in the fragment's arguments under the property's name. */
fun booleanArg(default: Boolean): ReadWriteProperty<Fragment, Boolean> = object : ReadWriteProperty<Fragment, Boolean> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean =
        thisRef.arguments?.getBoolean(property.name, default) ?: default

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Boolean) {
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.putBoolean(property.name, value)
    }
}
