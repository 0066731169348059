// Replacement of the maker's operators library, written from this app's callers.
package com.wppiotrek.operators.loaders;

import com.wppiotrek.operators.callbacks.ResponseCallback;

public interface Loader<R, P> {
    void load(ResponseCallback<R> result, P param);
}
