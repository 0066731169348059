// Replacement of the maker's operators library, written from this app's callers.
package com.wppiotrek.operators.matchers;

public interface Matcher<T> {
    boolean matches(T value);
}
