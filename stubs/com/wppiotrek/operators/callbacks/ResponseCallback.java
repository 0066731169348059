// Replacement of the maker's operators library, written from this app's callers.
package com.wppiotrek.operators.callbacks;

public interface ResponseCallback<T> {
    void onResponse(T response);
}
