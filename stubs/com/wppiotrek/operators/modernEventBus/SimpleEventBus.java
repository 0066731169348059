// Replacement of the maker's operators library, written from this app's callers.
package com.wppiotrek.operators.modernEventBus;

import com.wppiotrek.operators.matchers.Matcher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SimpleEventBus<T> implements EventBus<T> {
    private final Map<EventObserver<T>, Matcher<T>> observers = new LinkedHashMap<>();

    @Override
    public void register(EventObserver<T> observer) {
        register(value -> true, observer);
    }

    @Override
    public synchronized void register(Matcher<T> matcher, EventObserver<T> observer) {
        observers.put(observer, matcher);
    }

    @Override
    public synchronized void unregister(EventObserver<T> observer) {
        observers.remove(observer);
    }

    @Override
    public void propagate(T value) {
        ArrayList<Map.Entry<EventObserver<T>, Matcher<T>>> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(observers.entrySet());
        }
        for (Map.Entry<EventObserver<T>, Matcher<T>> entry : snapshot) {
            if (entry.getValue().matches(value)) entry.getKey().onEvent(value);
        }
    }
}
