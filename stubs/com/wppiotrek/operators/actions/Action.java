// Replacement of the maker's operators library, written from this app's callers.
package com.wppiotrek.operators.actions;

public interface Action {
    void execute();
}
