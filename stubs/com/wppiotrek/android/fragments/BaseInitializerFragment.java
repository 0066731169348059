// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A fragment with its own layout; its initializers run once the view is created. */
public abstract class BaseInitializerFragment extends BaseLogicFragment {
    protected abstract int getLayoutResourceId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResourceId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        runInitializer(savedInstanceState);
    }

    @Override
    View getContentView() {
        return requireView();
    }
}
