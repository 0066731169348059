// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.wppiotrek.android.logic.RestoredValues;
import com.wppiotrek.android.logic.eventbus.SafeLifecycleBus;
import com.wppiotrek.android.logic.initializers.InitializerManger;
import com.wppiotrek.operators.fillers.ViewProvider;
import com.wppiotrek.operators.values.ValueHolder;

/** What both initializer fragments share: the initializers, restored values and lifecycle-bound registrations. */
public abstract class BaseLogicFragment extends Fragment {
    private final RestoredValues restoredValues = new RestoredValues();
    private final SafeLifecycleBus safeLifecycleBus = new SafeLifecycleBus();

    protected abstract void setupInitializer(InitializerManger init, @Nullable Bundle savedInstanceState);

    /** The view that view(id) looks in. */
    abstract View getContentView();

    void runInitializer(@Nullable Bundle savedInstanceState) {
        restoredValues.restoreFrom(savedInstanceState);
        InitializerManger init = new InitializerManger();
        setupInitializer(init, savedInstanceState);
        init.run();
    }

    /** The view is looked up each time the provider is asked. */
    public ViewProvider<View> view(int id) {
        return () -> getContentView().findViewById(id);
    }

    /** The nearest parent fragment, else the activity, that implements the type. */
    public <T> T getParent(Class<T> type) {
        for (Fragment parent = getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (type.isInstance(parent)) return type.cast(parent);
        }
        if (type.isInstance(getActivity())) return type.cast(getActivity());
        throw new IllegalStateException("No parent of " + getClass().getName() + " implements " + type.getName());
    }

    /** Its registrations end with the fragment's view. */
    public SafeLifecycleBus getSafeLifecycleBus() {
        return safeLifecycleBus;
    }

    /** Its value is kept in the fragment's saved state under the key, when serializable. */
    public <T> ValueHolder<T> createRestoredValueHolder(String key, T defaultValue) {
        return restoredValues.create(key, defaultValue);
    }

    @Nullable
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        restoredValues.saveTo(outState);
    }

    @Override
    public void onDestroyView() {
        safeLifecycleBus.unregisterAll();
        super.onDestroyView();
    }
}
