// Replacement of the maker's operators library, written from this app's callers.
package com.wppiotrek.operators.modernEventBus;

public interface EventObserver<T> {
    void onEvent(T data);
}
