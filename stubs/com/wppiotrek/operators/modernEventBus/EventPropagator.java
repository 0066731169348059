// Replacement of the maker's operators library, written from this app's callers.
package com.wppiotrek.operators.modernEventBus;

public interface EventPropagator<T> {
    void propagate(T value);
}
