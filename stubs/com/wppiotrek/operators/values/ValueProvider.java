// Replacement of the maker's operators library, written from this app's callers.
package com.wppiotrek.operators.values;

public interface ValueProvider<T> {
    T getValue();
}
