// Replacement of the maker's operators library, written from this app's callers.
package com.wppiotrek.operators.fillers;

public interface ViewFiller<T> {
    void fillValue(T value);
}
