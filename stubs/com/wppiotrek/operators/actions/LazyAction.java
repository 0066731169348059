// Replacement of the maker's operators library, written from this app's callers.
package com.wppiotrek.operators.actions;

/** Does nothing until its real action is set, then runs it. */
public class LazyAction<T> implements ParametrizedAction<T> {
    private ParametrizedAction<T> realAction;

    public void setRealAction(ParametrizedAction<T> realAction) {
        this.realAction = realAction;
    }

    @Override
    public void execute(T param) {
        if (realAction != null) realAction.execute(param);
    }
}
