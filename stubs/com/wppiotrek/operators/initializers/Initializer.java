// Replacement of the maker's operators library, written from this app's callers.
package com.wppiotrek.operators.initializers;

public interface Initializer {
    void initialize();
}
