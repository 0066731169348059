// Replacement of the maker's operators library, written from this app's callers.
package com.wppiotrek.operators.setups;

public interface Setup<T> {
    void setup(T target);
}
