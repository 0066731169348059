package com.cynelix.core.queries;

import com.wppiotrek.operators.callbacks.ActionCallback;

import pl.wppiotrek.network.NetworkFailure;
import pl.wppiotrek.network.ServerQuery;

/**
 * Base of the app's queries: a ServerQuery over the Retrofit service class S. Written in Java so
 * the Kotlin subclasses may override getServiceCall with a nullable or a non-null parameter.
 */
public abstract class WallpapersBaseQuery<P, R, S> extends ServerQuery<P, R, S> {

    public WallpapersBaseQuery(Class<S> serviceClass, ActionCallback<R, NetworkFailure> callback) {
        super(serviceClass, callback);
    }
}
