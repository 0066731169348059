// Replacement of the maker's network library, written from this app's callers.
package pl.wppiotrek.network;

import com.wppiotrek.operators.callbacks.ActionCallback;

import retrofit2.Call;

/**
 * One kind of request: the Retrofit service it uses, the call it makes with a parameter, and the
 * callback its result or failure goes to.
 */
public abstract class ServerQuery<P, R, S> {
    private final Class<S> serviceClass;
    private final ActionCallback<R, NetworkFailure> callback;

    public ServerQuery(Class<S> serviceClass, ActionCallback<R, NetworkFailure> callback) {
        this.serviceClass = serviceClass;
        this.callback = callback;
    }

    public Class<S> getServiceClass() {
        return serviceClass;
    }

    public ActionCallback<R, NetworkFailure> getCallback() {
        return callback;
    }

    public abstract Call<R> getServiceCall(S service, P param);
}
