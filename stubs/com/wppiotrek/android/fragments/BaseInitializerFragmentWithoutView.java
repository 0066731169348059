// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

/** A fragment without a layout that works on the activity's views; its initializers run once those exist. */
public abstract class BaseInitializerFragmentWithoutView extends BaseLogicFragment {
    /** The activity view this fragment works in; 0 = the whole activity. */
    public abstract int getParentViewId();

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        runInitializer(savedInstanceState);
    }

    @Override
    View getContentView() {
        View content = requireActivity().findViewById(android.R.id.content);
        return getParentViewId() == 0 ? content : content.findViewById(getParentViewId());
    }
}
