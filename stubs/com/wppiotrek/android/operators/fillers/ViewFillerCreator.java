// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.operators.fillers;

import android.view.View;

import com.wppiotrek.operators.fillers.ViewFiller;

/** Builds the filler that puts a value into the given view. */
public interface ViewFillerCreator<P, V extends View> {
    ViewFiller<P> createViewFiller(V view);
}
