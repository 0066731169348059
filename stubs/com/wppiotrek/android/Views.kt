// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android

import android.view.View

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}
