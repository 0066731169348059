// Replacement of the maker's operators library, written from this app's callers.
package com.wppiotrek.operators.fillers;

public class StaticViewProvider<V> implements ViewProvider<V> {
    private final V view;

    public StaticViewProvider(V view) {
        this.view = view;
    }

    @Override
    public V getView() {
        return view;
    }
}
