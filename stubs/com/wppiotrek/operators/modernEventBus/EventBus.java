// Replacement of the maker's operators library, written from this app's callers.
package com.wppiotrek.operators.modernEventBus;

import com.wppiotrek.operators.matchers.Matcher;

public interface EventBus<T> extends EventPropagator<T> {
    void register(EventObserver<T> observer);

    /** The observer gets only the values the matcher accepts. */
    void register(Matcher<T> matcher, EventObserver<T> observer);

    void unregister(EventObserver<T> observer);
}
